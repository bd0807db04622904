/*
 * RecyclerView adapter that shows each ShapeModel's image resource in an image_list row and
 * reports row taps to a single OnClickListner. setStickerList replaces the whole list and forces a
 * full rebind. A null list shows zero rows. The listener must be set with setOnClickListner before
 * any tap, because the click handler calls it without a null check.
 */
package raldenia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calleno.teethbraces.R;

import raldenia.listener.OnClickListner;
import raldenia.model.ShapeModel;

import java.util.List;

public class GlitchListAdapter extends RecyclerView.Adapter<GlitchListAdapter.StickerListHolder> {
    private List<ShapeModel> stickerList;
    private Context mContext;
    private OnClickListner onClickListner;

    public void setStickerList(List<ShapeModel> stickerList) {
        this.stickerList = stickerList;
        notifyDataSetChanged();
    }

    public GlitchListAdapter(List<ShapeModel> stickerList, Context mContext) {
        this.stickerList = stickerList;
        this.mContext = mContext;
    }

    @Override
    public StickerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_list, parent, false);
        return new StickerListHolder(v);
    }

    @Override
    public void onBindViewHolder(final StickerListHolder holder, int position) {

        holder.ivStickers.setImageResource(stickerList.get(position).getShapeImage());
        holder.llSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound, so the
                // index stays correct if rows moved after binding. It can be NO_POSITION (-1)
                // while a layout change is pending.
                onClickListner.onClick(v, holder.getAdapterPosition());


            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so the adapter can be built before its data
        // arrives.
        return (null != stickerList && stickerList.size() > 0 ? stickerList.size() : 0);
    }

    public void setOnClickListner(OnClickListner onClickListner) {
        this.onClickListner = onClickListner;
    }

    class StickerListHolder extends RecyclerView.ViewHolder {
        private RelativeLayout llSticker;
        private ImageView ivStickers;

        StickerListHolder(View view) {
            super(view);
            llSticker = view.findViewById(R.id.ll_stickers);
            ivStickers = view.findViewById(R.id.iv_stickers);
        }
    }
}
