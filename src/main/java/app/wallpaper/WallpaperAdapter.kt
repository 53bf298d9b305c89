/*
 * Binds a list of WallpaperItem to cells inflated from item_wallpaper. The adapter never changes a
 * selection flag itself: a tap only reports the item and its position, and the caller updates the
 * flags and hands the list back through setItems, which redraws every cell.
 */
package app.wallpaper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.model.ninecreativelauncfour.R

/** The selector's cells: picture and text, the selected one highlighted; a tap calls onClick. */
class WallpaperAdapter(private val onClick: (WallpaperItem, Int) -> Unit) :
    RecyclerView.Adapter<WallpaperAdapter.Holder>() {

    var items: List<WallpaperItem> = emptyList()
        private set

    /** Keeps the given list itself, so the caller may hand back the list it read from [items]. */
    fun setItems(list: List<WallpaperItem>) {
        items = list
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.img_wp)
        val text: TextView = view.findViewById(R.id.txt_wp)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // A loaded drawable takes priority over the resource, so "Current" shows the present
        // wallpaper once it has been loaded.
        if (item.imageDrawable != null) holder.image.setImageDrawable(item.imageDrawable)
        else holder.image.setImageResource(item.imageResId)
        holder.text.text = item.text
        // Transparent (0) for unselected cells, so a recycled cell that once showed a selected
        // item does not stay blue.
        holder.itemView.setBackgroundColor(if (item.isSelected) 0xFF1E88E5.toInt() else 0)
        // The position is read at tap time, not at bind time, so it stays correct after the list
        // shifts.
        holder.itemView.setOnClickListener { onClick(item, holder.adapterPosition) }
    }
}
