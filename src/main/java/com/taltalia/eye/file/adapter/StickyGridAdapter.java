/*
 * Backs a sticky-header grid of media thumbnails, grouping items by their section and labelling
 * each group with a date. Each cell shows a thumbnail and a video badge for type 1. In Edit mode
 * it also shows a selection marker and darkens selected cells. The selection is one list of file
 * paths shared by cell clicks, `handleClick` and `selectAll`, and changes are reported to the
 * listener with the new count. The constructor makes the adapter the grid's scroll listener, and
 * the deprecated `loadImages` maps visible grid children to items through the wrapper's position
 * map.
 */
package com.taltalia.eye.file.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.file.entity.MediaGridItem;
import com.taltalia.eye.publico.entity.Mode;
import com.taltalia.eye.publico.listener.OnItemSelectorListener;
import com.taltalia.eye.publico.util.ImageLoaderUtils;
import com.taltalia.eye.publico.util.NativeImageLoader;
import com.taltalia.eye.publico.util.PersianCalendarUtil;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.eye.publico.widget.MyImageView;
import com.taltalia.eye.publico.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;
import com.taltalia.eye.publico.widget.stickygridheaders.StickyGridHeadersGridView;
import com.taltalia.eye.publico.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for media items, grouped under date headers by each item's section.
 */
public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter, AbsListView.OnScrollListener {

    private List<MediaGridItem> list;
    private LayoutInflater mInflater;
    private Mode mode;
    private Context context;
    private Point mPoint = new Point(0, 0);
    private OnItemSelectorListener listener;
    /**
     * Selection is kept by path, not position, so it stays attached to the same files when the
     * list or its order changes. Every add is guarded by `contains`, so a path appears at most
     * once.
     */
    private List<String> mSelectedFilePathList = new ArrayList<>();
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    private StickyGridHeadersGridView mGridView;

    public StickyGridAdapter(Context context, List<MediaGridItem> list, StickyGridHeadersGridView gridView, Mode mode) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
        this.mGridView = gridView;
        this.mode = mode;
        // Registering here lets `onScroll` record the visible range from the first scroll event
        // onward.
        gridView.setOnScrollListener(this);
    }

    /**
     * Only the reference is swapped; no refresh happens, so callers must call
     * `notifyDataSetChanged` themselves.
     */
    public void setList(List<MediaGridItem> list) {
        this.list = list;
    }

    /**
     * Changing mode rebinds every cell, so selection markers appear or disappear at once.
     */
    public void setMode(Mode mode) {
        this.mode = mode;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MediaGridItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;
        // Recycled cells carry their `ViewHolder` in the view tag, which avoids repeated
        // `findViewById` calls.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.file_grid_item, parent, false);
            mViewHolder.mImageView = (MyImageView) convertView.findViewById(R.id.grid_item);
            mViewHolder.mSelectIv = (ImageView) convertView.findViewById(R.id.iv_item_select);
            mViewHolder.mIcon = (ImageView) convertView.findViewById(R.id.iv_video_bg);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // A final copy is needed so the anonymous click listener can reach the holder.
        final ViewHolder finalViewHolder = mViewHolder;
        final MediaGridItem gridItem = list.get(position);

        // The listener is reinstalled on every bind, so a recycled cell toggles the path of the
        // item it now shows, not a previous one.
        if (mode == Mode.Edit) {
            final String path = gridItem.getPath();

            mViewHolder.mSelectIv.setVisibility(View.VISIBLE);

            mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This toggles the path. If it was selected, it is removed, the marker turns
                    // unselected and the tint is cleared; otherwise it is added, the marker turns
                    // blue and the cell is darkened.
                    if (mSelectedFilePathList.contains(path)) {
                        mSelectedFilePathList.remove(path);
                        finalViewHolder.mSelectIv.setImageResource(R.drawable.picture_unselected);
                        finalViewHolder.mImageView.clearColorFilter();
                    }else {
                        mSelectedFilePathList.add(path);
                        finalViewHolder.mSelectIv.setImageResource(R.drawable.pictures_selected_blue);
                        setColorFilter(finalViewHolder.mImageView);
                    }
                    if (listener != null) {
                        // The listener receives the live list itself, together with its new size.
                        listener.onItemSelected(mSelectedFilePathList.size(), mSelectedFilePathList);
                    }
                }
            });

            // Marker and tint are recomputed from the path list on each bind, because a recycled
            // cell may still show another item's state.
            if (mSelectedFilePathList.contains(path)) {
                mViewHolder.mSelectIv.setImageResource(R.drawable.pictures_selected_blue);
                setColorFilter(mViewHolder.mImageView);

            }else {
                mViewHolder.mSelectIv.setImageResource(R.drawable.picture_unselected);
                mViewHolder.mImageView.clearColorFilter();
            }
        }else  {
            mViewHolder.mSelectIv.setVisibility(View.GONE);
            mViewHolder.mImageView.clearColorFilter();
            // Outside Edit mode the cell is made non-clickable, so a listener left over from an
            // earlier Edit bind does not toggle selection.
            mViewHolder.mImageView.setClickable(false);
        }

        String path = gridItem.getPath();
        ImageLoaderUtils.loadThumb(context, path, mViewHolder.mImageView);

        // Only type 1 shows the video badge; every other type hides it.
        if (gridItem.getType() == 1) {
            mViewHolder.mIcon.setVisibility(View.VISIBLE);
        }else {
            mViewHolder.mIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Adds the path unless it is already selected, then rebinds the whole grid so the new
     * selection is drawn.
     */
    public void handleClick(int position) {
        MediaGridItem item = getItem(position);
        String path = item.getPath();
        if (!mSelectedFilePathList.contains(path)) {
            mSelectedFilePathList.add(path);
        }
        // Rebinding the whole grid is how the clicked cell picks up its new marker, since its
        // holder is not reachable from here.
        this.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(mSelectedFilePathList.size(), mSelectedFilePathList);
        }
    }

    /**
     * The same filter is used on toggle and on rebind, so a selected cell looks the same either
     * way.
     */
    public void setColorFilter(ImageView imageView){
        // Builds a colour matrix with `Utils.setContrastScaleOnly(-0.5f)`.
        ColorMatrix colorMatrix = Utils.setContrastScaleOnly(-0.5f);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        imageView.setColorFilter(colorMatrixColorFilter);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.file_grid_item_header, parent, false);
            holder.mTextView = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        MediaGridItem item = list.get(position);

        // The header text comes from the time of the item at this position. Items that share a
        // section should share a date for the label to fit the whole group.
        String gridDateStr = PersianCalendarUtil.INSTANCE.toMatchDateStr(item.getTime());

        holder.mTextView.setText(gridDateStr);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The section is the header id, so items with equal sections are placed under one header.
        return list.get(position).getSection();
    }

    public static class HeaderViewHolder {
        public TextView mTextView;
    }

    public static class ViewHolder{
        public MyImageView mImageView;
        public ImageView mIcon;
        public ImageView mSelectIv;
    }

    /**
     * Returns the live selection list, not a copy. Callers that change it change the adapter's
     * selection directly.
     */
    public List<String> getSelectedFilePathList() {
        if (mSelectedFilePathList == null) {
            mSelectedFilePathList = new ArrayList<>();
        }
        return mSelectedFilePathList;
    }

    /**
     * Clears the selection without refreshing the grid or notifying the listener; the caller must
     * do both.
     */
    public void clearSelected() {
        mSelectedFilePathList.clear();
    }

    public void setOnItemSelectorListener(OnItemSelectorListener l) {
        this.listener = l;
    }

    /**
     * Only paths in the current list are affected. For example, with selection {a, x} and list {a,
     * b}, true gives {a, x, b} and false gives {x}. Either way the grid is refreshed once and the
     * listener is called once.
     */
    public void selectAll(boolean isChecked) {
        for (MediaGridItem item : list) {
            String path = item.getPath();
            if (isChecked) {
                if (!mSelectedFilePathList.contains(path)) {
                    mSelectedFilePathList.add(path);
                }
            }else {
                if (mSelectedFilePathList.contains(path)) {
                    mSelectedFilePathList.remove(path);
                }
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(mSelectedFilePathList.size(), mSelectedFilePathList);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }

    @Deprecated
    public void loadImages(AbsListView view, int first, int count) {
        StickyGridHeadersGridView gv = (StickyGridHeadersGridView) view;
        StickyGridHeadersBaseAdapterWrapper wrapper = gv.getAdapterWrapper();
        // Child i is paired with grid position first + i, so `first` must be the grid's first
        // visible position.
        for (int i = 0; i < count; i++) {
            // maps the grid's child position to the adapter position; negative values are headers
            Integer adapterPosition = wrapper.positionMap.get(first + i);
            if (adapterPosition>=0){
                // A mapped position equal to the list size ends the whole loop, not just this
                // iteration.
                if (adapterPosition==list.size()){
                    return;
                }
                final String path = getItem(adapterPosition).getPath();
                final int type = getItem(adapterPosition).getType();

                View vi = gv.getChildAt(i);
                if (vi != null) {
                    final ImageView icon = vi.findViewById(R.id.iv_video_bg);
                    if (icon != null) {
                        // The bitmap returned now is applied immediately, and any bitmap delivered
                        // later through the callback goes through the same `loadImage`. A null
                        // result is ignored there.
                        Bitmap bitmap = NativeImageLoader.getInstance(context.getApplicationContext()).loadNativeImage(type, path, mPoint, new NativeImageLoader.NativeImageCallBack() {
                            @Override
                            public void onImageLoader(Bitmap bitmap, String path) {
                                loadImage(bitmap, path, icon);
                            }
                        });
                        loadImage(bitmap, path, icon);
                    }
                }
            }
        }
    }
    private void loadImage(Bitmap bitmap, String path,  ImageView ... appends) {
        // The target view is found by a tag equal to the path. If the cell has since been rebound
        // to another path, the lookup fails and the bitmap is dropped.
        ImageView imageView = (ImageView) mGridView.findViewWithTag(path);

        if (bitmap != null && imageView != null) {
            Utils.setImageBitmap(imageView, bitmap, false);
            if (appends != null && appends.length != 0) {
                // Here badge visibility comes from the path via `Utils.isVideoFileUri`, not from
                // the item type as in `getView`.
                if (Utils.isVideoFileUri(path)) {
                    appends[0].setVisibility(View.VISIBLE);
                }else {
                    appends[0].setVisibility(View.GONE);
                }
            }
        }
    }
}
