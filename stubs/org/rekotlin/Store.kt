// Stand-in for the ReKotlin Redux store (org.rekotlin), which Maven Central does not serve: the
// members this app calls. A store holds one state and replaces it with the reducer's result on
// each dispatch.
package org.rekotlin

interface Action

interface StateType

typealias Reducer<ReducerStateType> = (action: Action, state: ReducerStateType?) -> ReducerStateType

/**
 * Dispatched once when the store is created, so the reducer builds the initial state.
 */
class ReKotlinInit : Action

class Store<State : StateType>(private val reducer: Reducer<State>, state: State?) {

    var state: State = reducer(ReKotlinInit(), state)
        private set

    /**
     * Unlike ReKotlin, no middleware runs and no subscriber is notified.
     */
    @Synchronized
    fun dispatch(action: Action) {
        state = reducer(action, state)
    }
}
