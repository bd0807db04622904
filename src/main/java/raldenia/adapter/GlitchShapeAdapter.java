/*
 * RecyclerView adapter for image_shape_list rows, each showing a ShapeModel's image and name, with
 * taps passed to a single OnClickListner along with the row index. setStickerList swaps the whole
 * list and calls notifyDataSetChanged, so every visible row rebinds. A null list yields zero rows.
 * setOnClickListner has to be called before the first tap, because the click handler invokes the
 * listener unchecked.
 */
package raldenia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calleno.teethbraces.R;

import raldenia.listener.OnClickListner;
import raldenia.model.ShapeModel;

import java.util.List;

public class GlitchShapeAdapter extends RecyclerView.Adapter<GlitchShapeAdapter.StickerListHolder> {
        private List<ShapeModel> stickerList;
        private Context mContext;
        private OnClickListner onClickListner;

        public void setStickerList(List<ShapeModel> stickerList) {
            this.stickerList = stickerList;
            notifyDataSetChanged();
        }

        public GlitchShapeAdapter(List<ShapeModel> stickerList, Context mContext) {
            this.stickerList = stickerList;
            this.mContext = mContext;
        }

        @Override
        public GlitchShapeAdapter.StickerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_shape_list, parent, false);
            return new GlitchShapeAdapter.StickerListHolder(v);
        }

        @Override
        public void onBindViewHolder(final GlitchShapeAdapter.StickerListHolder holder, int position) {
            // Image and title both come from the same list entry, so a rebind after setStickerList
            // refreshes both together.
            holder.ivStickers.setImageResource(stickerList.get(position).getShapeImage());
            holder.llSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's position at tap time rather than the bound position, which
                    // may be stale after items move. It may be -1 (NO_POSITION) while a layout is
                    // pending.
                    onClickListner.onClick(v, holder.getAdapterPosition());


                }
            });
            holder.tvTitle.setText(stickerList.get(position).getShapeName());
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list, and the list size otherwise.
            return (null != stickerList && stickerList.size() > 0 ? stickerList.size() : 0);
        }

        public void setOnClickListner(OnClickListner onClickListner) {
            this.onClickListner = onClickListner;
        }

        class StickerListHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;
            private LinearLayout llSticker;
            private ImageView ivStickers;

            StickerListHolder(View view) {
                super(view);
                // The three views are looked up once per holder and reused on every bind, so
                // binding avoids findViewById calls.
                tvTitle = view.findViewById(R.id.tv_title);
                llSticker = view.findViewById(R.id.ll_stickers);
                ivStickers = view.findViewById(R.id.iv_stickers);
            }
        }
    }
