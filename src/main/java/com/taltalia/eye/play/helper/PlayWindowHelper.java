package com.taltalia.eye.play.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

/**
 * Finds and changes the views of one play window (container, picture view, surface view,
 * add/refresh buttons, record icon) from its global position. Windows of the live play screens
 * ({@link PlayWindow}) and of the older ones ({@link com.taltalia.eye.publico.entity.PlayWindow})
 * are handled alike: a window is the cell at that position of the play-window grid, and its
 * container is the cell's view with id {@code rl}.
 */
public final class PlayWindowHelper {

    private PlayWindowHelper() {
    }

    // ------------------------------------------------------------------ position arithmetic

    /**
     * Global position of the window at index of the current page: page 2 with 4 windows, index 1
     * is position 9.
     */
    public static int getPosition(int index, PlayWindow playWindow) {
        return playWindow.getCurrentPage() * playWindow.getWindowNum() + index;
    }

    public static int getPosition(int index, com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        return playWindow.getCurrentPage() * playWindow.getWindowNum() + index;
    }

    /**
     * Index inside its page of the window at a global position.
     */
    public static int getIndex(int position, PlayWindow playWindow) {
        return position % playWindow.getWindowNum();
    }

    public static int getIndex(int position, com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        return position % playWindow.getWindowNum();
    }

    /**
     * Whether the window at a global position is on the page shown now.
     */
    public static boolean isVisibleWindow(PlayWindow playWindow, int position) {
        return position >= playWindow.getFirstVisibleWindowPosition()
                && position <= playWindow.getLastVisibleWindowPosition();
    }

    public static boolean isDigitalZoomMode(PlayWindow playWindow) {
        return playWindow != null && playWindow.isDigitalZoomMode();
    }

    public static boolean isDigitalZoomMode(com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        return playWindow != null && playWindow.isDigitalZoomMode();
    }

    public static boolean isPtzMode(PlayWindow playWindow) {
        return playWindow != null && playWindow.isPtzMode();
    }

    public static boolean isPtzMode(com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        return playWindow != null && playWindow.isPtzMode();
    }

    // ------------------------------------------------------------------ container lookups

    /**
     * The container of the window at a global position, read from the grid; null when the grid
     * has no window there.
     */
    public static RelativeLayout getPlayContainer(int position, PlayWindow playWindow) {
        if (playWindow == null || playWindow.getPagedDragDropGrid() == null) return null;
        return containerOf(playWindow.getPagedDragDropGrid().getChildAtPos(position));
    }

    public static RelativeLayout getPlayContainer(int position, com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        if (playWindow == null || playWindow.getPagedDragDropGrid() == null) return null;
        return containerOf(playWindow.getPagedDragDropGrid().getChildAtPos(position));
    }

    private static RelativeLayout containerOf(View cell) {
        if (cell == null) return null;
        View rl = cell.findViewById(R.id.rl);
        return rl instanceof RelativeLayout ? (RelativeLayout) rl : null;
    }

    /**
     * The window cell holding a container (its parent), or null. The cell type is the one of the
     * caller's play window (live or older cells); a window's container always sits in its cell.
     */
    @SuppressWarnings("unchecked")
    public static <T extends RelativeLayout> T getPlayCell(RelativeLayout container) {
        ViewParent parent = container == null ? null : container.getParent();
        return parent instanceof RelativeLayout ? (T) parent : null;
    }

    public static com.taltalia.eye.play.publico.widget.playwindow.PlayCellLayout getPlayCell(int position, PlayWindow playWindow) {
        return getPlayCell(playWindow.getPlayContainer(position));
    }

    public static com.taltalia.eye.publico.widget.playwindow.PlayCellLayout getPlayCell(int position, com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        return getPlayCell(playWindow.getPlayContainer(position));
    }

    public static ImageView getIvPlayView(RelativeLayout container) {
        return container == null ? null : (ImageView) container.findViewById(R.id.preview_image_id);
    }

    public static MyGLSurfaceView getSvPlayView(int position, PlayWindow playWindow) {
        RelativeLayout container = getPlayContainer(position, playWindow);
        return container == null ? null : (MyGLSurfaceView) container.findViewById(R.id.play_surface_view);
    }

    public static MyGLSurfaceView getSvPlayView(int position, com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        RelativeLayout container = getPlayContainer(position, playWindow);
        return container == null ? null : (MyGLSurfaceView) container.findViewById(R.id.play_surface_view);
    }

    /**
     * Takes the surface view out of the window at a global position (the player stopped there).
     */
    public static void removeSvPlayView(int position, PlayWindow playWindow) {
        removeSurface(getPlayContainer(position, playWindow));
    }

    public static void removeSvPlayView(int position, com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        removeSurface(getPlayContainer(position, playWindow));
    }

    /**
     * Same as {@link #removeSvPlayView(int, PlayWindow)} for windows that are no longer laid out
     * (fewer windows now): their container is only known from the play window's cache.
     */
    public static void removeSvPlayView1(int position, PlayWindow playWindow) {
        removeSurface(playWindow.getPlayContainerArray().get(position));
    }

    private static void removeSurface(RelativeLayout container) {
        if (container == null) return;
        View sv = container.findViewById(R.id.play_surface_view);
        if (sv != null) container.removeView(sv);
    }

    /**
     * Fetches every window's container from the grid again into the play window's cache.
     */
    public static void refreshPlayContainerList(com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        playWindow.refreshPlayContainerArray();
    }

    public static void refreshPlayContainerList(PlayWindow playWindow) {
        playWindow.refreshPlayContainerArray();
    }

    // ------------------------------------------------------------------ picture view

    /**
     * The picture view of a window (shown for snapshots and picture playback), made and put over
     * the window the first time; null when the window is not laid out.
     */
    public static ImageView setIvPlayView(int position, PlayWindow playWindow) {
        RelativeLayout container = playWindow.getPlayContainer(position);
        if (container == null) return null;
        ImageView iv = getIvPlayView(container);
        if (iv == null) {
            iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout parent = getPlayCell(container);
            if (parent instanceof com.taltalia.eye.play.publico.widget.playwindow.PlayCellLayout) {
                com.taltalia.eye.play.publico.widget.playwindow.PlayCellLayout cell =
                        (com.taltalia.eye.play.publico.widget.playwindow.PlayCellLayout) parent;
                cell.addIvPlayView(iv);
            } else {
                addIvPlayView(container, iv);
            }
        }
        return iv;
    }

    public static ImageView setIvPlayView(int position, com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        RelativeLayout container = playWindow.getPlayContainer(position);
        if (container == null) return null;
        ImageView iv = getIvPlayView(container);
        if (iv == null) {
            iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            addIvPlayView(container, iv);
        }
        return iv;
    }

    private static void addIvPlayView(RelativeLayout container, ImageView iv) {
        iv.setId(R.id.preview_image_id);
        container.addView(iv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes the picture view out of a window.
     */
    public static void cleanIvPlayView(int position, PlayWindow playWindow) {
        RelativeLayout container = playWindow.getPlayContainerArray().get(position);
        ImageView iv = getIvPlayView(container);
        if (iv != null) container.removeView(iv);
    }

    public static void cleanIvPlayView(int position, com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        RelativeLayout container = playWindow.getPlayContainerArray().get(position);
        ImageView iv = getIvPlayView(container);
        if (iv != null) container.removeView(iv);
    }

    // ------------------------------------------------------------------ buttons and icons

    /**
     * After two windows swapped places, their add and refresh buttons answer for the new
     * position.
     */
    public static void updateAddAndRefreshBtnTag(int position, RelativeLayout container) {
        if (container == null) return;
        View add = container.findViewById(R.id.adddeviceid);
        if (add != null) add.setTag(position);
        View refresh = container.findViewById(R.id.refreshid);
        if (refresh != null) refresh.setTag(position);
    }

    /**
     * The smaller side of one window: the width of the screen's short side (portrait) or of the
     * play area (landscape), divided among the columns.
     */
    public static int getPlayViewSmallSide(Context context, PlayWindow playWindow) {
        return smallSide(context, playWindow.getWindowNum());
    }

    public static int getPlayViewSmallSide(Context context, com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        return smallSide(context, playWindow.getWindowNum());
    }

    private static int smallSide(Context context, int windowNum) {
        int columns = Math.max(1, (int) Math.sqrt(windowNum));
        int side = ScreenUtils.getScreenShortSideLength(context) / columns;
        // In landscape a window is wider than high: its height is the small side (3:4 of the width).
        return ScreenUtils.isPortrait(context) ? side * 3 / 4 : side;
    }

    /**
     * Layout of a state icon (refresh, add) in the middle of a window: a third of the window's
     * small side, half of that with a single window.
     */
    public static RelativeLayout.LayoutParams createPlayStateIconLayoutParams(Context context, PlayWindow playWindow) {
        int side = getPlayViewSmallSide(context, playWindow) / 3;
        if (playWindow.getWindowNum() == 1) side /= 2;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(side, side);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }

    /**
     * Shows the "recording" mark in the top corner of a window (local recording running).
     */
    public static void addRecordIcon(Context context, int position, PlayWindow playWindow) {
        addRecordIcon(context, getPlayContainer(position, playWindow));
    }

    public static void addRecordIcon(Context context, int position, com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        addRecordIcon(context, getPlayContainer(position, playWindow));
    }

    private static void addRecordIcon(Context context, RelativeLayout container) {
        if (container == null || container.findViewById(R.id.play_record_icon) != null) return;
        ImageView icon = new ImageView(context);
        icon.setId(R.id.play_record_icon);
        icon.setImageResource(R.drawable.preview_selector_btn_record_st_on);
        int size = ScreenUtils.dp2PxInt(context, 20);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(icon, lp);
    }

    public static void removeRecordIcon(int position, PlayWindow playWindow) {
        removeRecordIcon(getPlayContainer(position, playWindow));
    }

    public static void removeRecordIcon(int position, com.taltalia.eye.publico.entity.PlayWindow playWindow) {
        removeRecordIcon(getPlayContainer(position, playWindow));
    }

    private static void removeRecordIcon(RelativeLayout container) {
        if (container == null) return;
        View icon = container.findViewById(R.id.play_record_icon);
        if (icon != null) container.removeView(icon);
    }

    /**
     * Shows the device's own recording state (SD card recording) on a window: 1 recording, any
     * other value none.
     */
    public static void updateDevRecordIcon(Context context, int recordState, RelativeLayout container) {
        if (container == null) return;
        View icon = container.findViewById(R.id.play_dev_record_icon);
        if (recordState == 1) {
            if (icon == null) {
                ImageView iv = new ImageView(context);
                iv.setId(R.id.play_dev_record_icon);
                iv.setImageResource(R.drawable.play_selector_playback_btn_record_st_on);
                int size = ScreenUtils.dp2PxInt(context, 16);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                container.addView(iv, lp);
            }
        } else if (icon != null) {
            container.removeView(icon);
        }
    }
}
