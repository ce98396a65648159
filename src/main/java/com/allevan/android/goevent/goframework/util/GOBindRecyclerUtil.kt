/*
 * Binds any list to a RecyclerView through one generic adapter. Each element's class picks an item
 * layout and the binding variable it fills, and the layout id doubles as the view type, so holders
 * are inflated straight from it.
 */
package com.allevan.android.goevent.goframework.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allevan.android.goevent.BR
import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.manager.GOTagManager
import com.allevan.android.goevent.goframework.model.Artist
import com.allevan.android.goevent.goframework.model.Event
import com.allevan.android.goevent.goframework.model.Link
import com.allevan.android.goevent.goframework.model.Show

/** Fills the recycler with one item binding per element, chosen by the element's type. */
@BindingAdapter("recyclerDataset")
fun setRecyclerDataset(recycler: RecyclerView, items: List<*>?) {
    // A layout manager set elsewhere is kept; only a missing one is replaced with a vertical list.
    if (recycler.layoutManager == null) {
        recycler.layoutManager = LinearLayoutManager(recycler.context)
    }
    // A new adapter replaces the old one on each binding, and a null list shows nothing.
    recycler.adapter = BindingListAdapter(items ?: emptyList<Any>())
}

/** The item layout and its variable for an element. */
private fun itemBindingFor(item: Any?): Pair<Int, Int> = when (item) {
    is Link -> R.layout.details_link_item to BR.link
    is GOTagManager.Tag -> R.layout.details_tag_item to BR.model
    is Show -> R.layout.details_show_item to BR.show
    is Event -> R.layout.details_artist_events_item to BR.performance
    is Artist -> R.layout.details_event_speakers_item to BR.model
    else -> throw IllegalArgumentException("No item layout for $item")
}

private class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

private class BindingListAdapter(private val items: List<*>) : RecyclerView.Adapter<BindingHolder>() {

    /**
     * Branches are tried in order, so an element matching several takes the first. An element
     * matching none throws IllegalArgumentException here.
     */
    override fun getItemViewType(position: Int): Int = itemBindingFor(items[position]).first

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
        BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        holder.binding.setVariable(itemBindingFor(items[position]).second, items[position])
        // Runs the bindings now rather than on the next frame, so a recycled view does not first
        // show the previous element's values.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = items.size
}
