/*
 * Shows a full-screen list of filter choices, passed in as a serialized GOFilterList, and returns
 * the chosen one to the hosting activity. onCreateView reads the arguments, builds a RecyclerView
 * in code and hands the list's items to FilterAdapter. Each ViewHolder shows an item's image or a
 * color swatch, and bolds and checkmarks the row that matches the list's currentItem. Tapping a
 * row stores that item as currentItem in the shared filterList, puts the whole list in a result
 * Intent under ARGS_FILTER_LIST, and finishes the activity with RESULT_OK.
 */
package com.allevan.android.goevent.goframework.filter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allevan.android.goevent.R
import com.allevan.android.goevent.gcframework.util.GCViewUtils
import com.allevan.android.goevent.goframework.GOFragment
import com.allevan.android.goevent.goframework.manager.GOColorManager
import com.allevan.android.goevent.goframework.manager.GOImageManager
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.goframework.widget.recycler.CellDividerItemDecoration

/**
 * Filter picker
 */
class GOFilterPickerFragment : GOFragment() {
    /**
     * Set from the arguments in onCreateView; the adapter reads it to find the checked row, and a
     * tap changes it before it is sent back.
     */
    private var filterList: GOFilterList? = null
    /**
     * When true, the color swatch stays hidden in every row, including the null-item row.
     */
    private var colorViewDisabled = false
    companion object {
        const val REQUEST_CODE_FILTER_SELECTOR = 99
        /**
         * The same key carries the list in the fragment arguments and in the result Intent.
         */
        const val ARGS_FILTER_LIST = "com.allevan.android.goevent.goframework.args.ARGS_FILTER_LIST"
        const val ARGS_NO_COLOR_VIEW = "com.allevan.android.goevent.goframework.args.ARGS_NO_COLOR_VIEW"
    }

    // ----------------------------------
    // Lifecycle
    // ----------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Get the args
        filterList = arguments?.getSerializable(ARGS_FILTER_LIST) as GOFilterList?
        colorViewDisabled = arguments?.getBoolean(ARGS_NO_COLOR_VIEW, false) ?: false
        // Without a context no list is built and the superclass's view is returned instead.
        context?. let {
            val recyclerView = RecyclerView(it)
            recyclerView.setHasFixedSize(true)
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            recyclerView.layoutParams = params
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(CellDividerItemDecoration(context))
            // If no list was passed, the RecyclerView gets no adapter and shows nothing.
            filterList?.let { recyclerView.adapter = FilterAdapter(it.items) }
            activity?.let { it.title = filterList?.longTitle }
            (menuBar?.centerView as TextView).setTextColor(GOColorManager.from(context).getColorStateListWithPressedColor("menubar_global"))
            setDisplayDefaultLogoInMenubar(false)
            return recyclerView
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getMetricsViewName(): String {
        return "NO_ANALYTICS"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class FilterAdapter(private val items: List<GOFilterPickerItem>) : RecyclerView.Adapter<FilterAdapter.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.setTagItem(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterAdapter.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.go_filter_picker_item, parent, false)
            view.isClickable = true
            view.isFocusable = true
            // Rows are made clickable above, so this background shows the list_cell_pressed color
            // while pressed and stays transparent otherwise.
            GCViewUtils.setBackground(view, GOColorManager.from(context).getStateListColorDrawable("transparent", "list_cell_pressed"))
            return ViewHolder(view)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var colorView: View = view.findViewById<View>(R.id.go_filter_picker_color)
            var textView: TextView = view.findViewById(R.id.go_filter_picker_text)
            var imageView: ImageView = view.findViewById(R.id.go_filter_picker_image)


            init {
                textView.setTextColor(GOColorManager.from(context).getColorStateList("text"))
                val shape = resources.getDrawable(R.drawable.round_shape)
                GCViewUtils.setBackground(imageView, shape)
                view.setOnClickListener {
                    val intent = Intent()
                    // adapterPosition is read at click time, so the item matches whatever this
                    // recycled holder is bound to now.
                    val item = items[adapterPosition]
                    filterList?.currentItem = item
                    intent.putExtra(ARGS_FILTER_LIST, filterList)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            }

            /**
             * A null item is drawn as a row with text from GOTextManager and a transparent swatch;
             * it counts as selected only when currentItem is also null.
             */
            fun setTagItem(item: GOFilterPickerItem?) {

                //Set colors and text
                imageView.visibility = View.GONE
                // Both views are reset to GONE first because a recycled holder would otherwise
                // keep the visibility set for a previous item.
                colorView.visibility = View.GONE
                if (item != null) {
                    // An item with an image shows only the image; otherwise the swatch shows
                    // unless colorViewDisabled is set. The swatch color is set in both cases.
                    if (item.getImageDrawable(context) != null) {
                        imageView.visibility = View.VISIBLE
                        imageView.setImageDrawable(item.getImageDrawable(context))
                    } else {
                        colorView.visibility = if (colorViewDisabled) View.GONE else View.VISIBLE
                    }
                    textView.text = item.text
                    // mutate(): rows inflated from one layout share their shape's state otherwise.
                    (colorView.background.mutate() as GradientDrawable).setColor(item.color)
                } else {
                    textView.text = GOTextManager.from(context).getString(51300)
                    colorView.visibility = if (colorViewDisabled) View.GONE else View.VISIBLE
                    (colorView.background.mutate() as GradientDrawable).setColor(Color.TRANSPARENT)
                }

                // Checked state
                val currentItem = filterList?.currentItem
                // Matching is by id, not by identity. If currentItem has id 3, the row whose item
                // has id 3 is checked even when it is a different object after the list is
                // deserialized.
                if (item == null && currentItem == null || item != null && currentItem != null && currentItem.id == item.id) {

                    //Selected
                    textView.setTypeface(Typeface.create(textView.typeface, Typeface.BOLD))
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, GOImageManager.from(context).getImageDrawable("filterpicker_checkmark"), null)
                    // Index 2 is the end drawable, which is the checkmark set on the line above;
                    // it is tinted with the list_cell_text color.
                    textView.compoundDrawables[2].setColorFilter(GOColorManager.from(context).getColor("list_cell_text"), PorterDuff.Mode.SRC_ATOP)
                } else {

                    //Un-select
                    textView.setTypeface(Typeface.create(textView.typeface, Typeface.NORMAL))
                    // Zero resource ids clear all compound drawables, which removes a checkmark
                    // left from an earlier binding of this holder.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
    }

}
