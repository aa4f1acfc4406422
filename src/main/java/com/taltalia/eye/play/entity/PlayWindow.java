/*
 * Keeps the state of a paged grid of play windows: the window count per page, the current page and
 * index, the play mode, background states and record flags for each window, and a cache of
 * container layouts keyed by index. Index and position conversion and view lookups are passed to
 * PlayWindowHelper together with this object, so the helper reads the same state. getPlayContainer
 * fills the cache lazily, but not while isChangeWindow is set. In that case a missing entry comes
 * back as null. The five-argument setWindowNum records the old count and notifies the listener,
 * while the one-argument form only records it.
 */
package com.taltalia.eye.play.entity;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.eye.play.publico.widget.playwindow.PlayCellLayout;
import com.taltalia.eye.publico.entity.ItemPosition;
import com.taltalia.eye.publico.enumerate.PlayViewMode;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;

public class PlayWindow {

	/**
	 * These are window counts per page used as grid sizes. getWindowNum and getLastWindowNum
	 * replace any stored value below NUM_ONE with NUM_FOUR.
	 */
	public static final int NUM_ONE = 1;
	public static final int NUM_FOUR = 4;
	public static final int NUM_NINE = 9;
	public static final int NUM_SIXTEEN = 16;
	public static final int NUM_SIXTY_FOUR = 64;

	/**
	 * These are background states kept per position in windowBgStateArray. getWindowBgState
	 * returns -1, which equals WINDOW_BG_STATE_NO_SET, for a position with no entry.
	 */
	public static final int WINDOW_BG_STATE_NO_SET = -1;// 未设置
	public static final int WINDOW_BG_STATE_BLACK = 0;// 黑
	public static final int WINDOW_BG_STATE_LOGO = 1;// logo
	public static final int WINDOW_BG_STATE_LOGO_IDLE = 2;// logo空闲

	/**
	 * These are the values of playMode, which starts as NORMAL_MODE. isDigitalZoomMode, isPtzMode
	 * and isNormalMode each test for exactly one of them.
	 */
	public static final int DIGITAL_ZOOM_MODE = 0;//数字缩放模式
	public static final int PTZ_MODE = 1;//PTZ模式
	public static final int NORMAL_MODE = 2;//正常点击模式

	/**
	 * Both annotations are source-only and have no members. They mark the int parameters of
	 * setPlayMode and putWindowBgState without checking the values passed.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface PlayMode {}

	@Retention(RetentionPolicy.SOURCE)
	public @interface WindowBgState {}

	/**
	 * This cache maps a window index to its container layout. getPlayContainer and
	 * refreshPlayContainer fill it, and swapLayout reorders it.
	 */
	private SparseArray<RelativeLayout> playContainerArray = new SparseArray<>();//播放布局 holder
	private SparseBooleanArray isRecordList = new SparseBooleanArray();
	private SparseIntArray windowBgStateArray = new SparseIntArray();//保存每个窗口背景

	public int drawableWidth = 0; //照片实际显示的宽度
	public int drawableHeight = 0; //照片实际显示的高度
	public boolean isCompleted = false; //移动变焦参数初始化并且赋值完毕

	private PlayViewMode playViewMode = PlayViewMode.TILE_MODE;
	private LinkedHashMap<Integer, String> lastStateDesList = new LinkedHashMap<>();

	/**
	 * The starting count is read from SpUtil when the object is built. The field is volatile, so a
	 * write on one thread is seen by reads on other threads.
	 */
	private volatile int windowNum = SpUtil.getInstance().getCurrentWindowNum();//当前窗口数
	private volatile int currentPage = 0;//当前页数
	private int currentIndex = 0;//当前控制窗口index
	/**
	 * -1 means no earlier count was recorded. getLastWindowNum turns it into 4 and stores that.
	 */
	private int lastWindowNum = -1;//上次窗口数
	private ItemPosition lastItemPosition = new ItemPosition();
	/**
	 * -1 means no window has been zoomed yet.
	 */
	private int zoomPosition = -1;//上次放大窗口的全局position
	private PagedDragDropGrid pagedDragDropGrid;
	private int playMode = NORMAL_MODE;
	private boolean isAttachPtzView = false;
	private volatile boolean isAllStop = false;
	private volatile boolean isChangeWindow = false;
	private boolean isDoubleTapPlayWindow = false;//是否双击放大窗口  true 双击后放大
	private OnWindowNumChangeListener windowNumChangeListener;

	public interface OnWindowNumChangeListener {
		void onWindowNumChange(int oldNum, int newNum, int selectPage, boolean isAnimate, boolean isFromUser, int globalPosition);
		void moveToDefaultPage(int newNum);
	}

	public void setLastItemPosition(int window, int index, int pos) {
		getLastItemPosition().set(window, index, pos);
	}

	/**
	 * Records the old count only when it differs from num. It never calls the listener, so the
	 * grid is not told about the change.
	 */
	public void setWindowNum(int num) {
		if(this.windowNum != num) {//不相等说明窗口数量发生改变了 就保存上次窗口数
			setLastWindowNum(windowNum);
			this.windowNum = num;
		}
	}

	public void setLastItemPosition(ItemPosition itemPosition) {
		if(itemPosition == null) {
			return;
		}
		getLastItemPosition().set(itemPosition.pageIndex, itemPosition.itemIndex, itemPosition.position);
	}

	/**
	 * Unlike the one-argument form, this assigns and notifies even when num equals the current
	 * count, and then the listener gets oldNum equal to newNum. For example, going from 1 window
	 * to 4 sets lastWindowNum to 1 and calls the listener with (1, 4, selectPage, ...).
	 */
	public void setWindowNum (int num, int selectPage, boolean isAnimate, boolean isFromUser, int globalPosition) {
		//1窗口 改变为 4窗口 最后一页 某一个窗口的位置
		if(windowNum != num) {
			setLastWindowNum(windowNum);
		}
		int oldNum = windowNum;
		this.windowNum = num;
		if(windowNumChangeListener != null) {
			windowNumChangeListener.onWindowNumChange(oldNum, num, selectPage, isAnimate, isFromUser, globalPosition);
		}
	}

	public void setOnWindowNumChangeListener(OnWindowNumChangeListener listener) {
		this.windowNumChangeListener = listener;
	}

	/**
	 * This constructor leaves pagedDragDropGrid null. setPagedDragDropGrid must be called before
	 * refreshPlayContainerArray, which reads the grid's child count.
	 */
	public PlayWindow (){
	}

	public PlayWindow(PagedDragDropGrid pg) {
		this.pagedDragDropGrid = pg;
	}

	/**
	 * Cleans the view through the helper, then reloads this index's container from the helper so
	 * the cached entry is replaced.
	 */
	public void cleanIvPlayView(int index) {
		PlayWindowHelper.cleanIvPlayView(index, this);
		refreshPlayContainer(index);
	}

	public void clearAllLayout() {
		playContainerArray.clear();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getCurrentPosition() {
		return PlayWindowHelper.getPosition(currentIndex, this);
	}

	/**
	 * This is the first global position on the current page, computed as page times count. For
	 * example, page 2 with 4 windows gives 8, and getLastVisibleWindowPosition gives 11.
	 */
	public int getFirstVisibleWindowPosition() {
		return getCurrentPage() * getWindowNum();
	}

	public int getIndex(int pos) {
		return PlayWindowHelper.getIndex(pos, this);
	}

	/**
	 * Recreates an empty array if setIsRecordList stored null.
	 */
	public SparseBooleanArray getIsRecordList() {
		if (isRecordList == null) {
			isRecordList = new SparseBooleanArray();
		}
		return isRecordList;
	}

	public ImageView getIvPlayView(int index) {
		return PlayWindowHelper.getIvPlayView(getPlayContainer(index));
	}

	public int getLastGlobalPos() {
		return getLastItemPosition().position;
	}

	public ItemPosition getLastItemPosition() {
		return lastItemPosition == null?new ItemPosition():lastItemPosition;
	}

	public int getLastSlidePage() {
		return getLastItemPosition().pageIndex;
	}

	public LinkedHashMap<Integer, String> getLastStateDesList() {
		return lastStateDesList;
	}

	public int getLastVisibleWindowPosition() {
		return (getCurrentPage() + 1) * getWindowNum()-1;
	}

	/**
	 * Normalizes and writes back, so calling this getter also changes the field. For example, the
	 * initial -1 becomes 4 and stays 4.
	 */
	public int getLastWindowNum() {
		int num = lastWindowNum < NUM_ONE?NUM_FOUR:lastWindowNum;
		lastWindowNum = num;
		return num;
	}

	public PagedDragDropGrid getPagedDragDropGrid() {
		return pagedDragDropGrid;
	}

	public PlayCellLayout getPlayCellLayout(int index) {
		return PlayWindowHelper.getPlayCell(getPlayContainer(index));
	}

	/**
	 * Checks the cache first. On a miss it asks the helper only when no window change is under
	 * way, and it caches only a non-null result.
	 */
	public RelativeLayout getPlayContainer(int index) {
		RelativeLayout layout = getPlayContainerArray().get(index);
		if (layout == null && !isChangeWindow()) {
			layout = PlayWindowHelper.getPlayContainer(index, this);
			if(layout != null) {
				setPlayContainer(index, layout);
			}
		}
		return layout;
	}

	public SparseArray<RelativeLayout> getPlayContainerArray() {
		if (playContainerArray == null) {
			playContainerArray = new SparseArray<>();
		}
		return playContainerArray;
	}

	public int getPlayMode() {
		return playMode;
	}

	public PlayViewMode getPlayViewMode() {
		return playViewMode;
	}

	public int getPosition(int index) {
		return PlayWindowHelper.getPosition(index, this);
	}

	public MyGLSurfaceView getSvPlayView(int index) {
		PlayCellLayout layout = getPlayCellLayout(index);
		return layout != null?layout.getSurfaceView():null;
	}

	/**
	 * Positions with no stored state return -1.
	 */
	public int getWindowBgState(int pos) {
		return getWindowBgStateArray().get(pos, -1);
	}

	public SparseIntArray getWindowBgStateArray() {
		return windowBgStateArray;
	}

	/**
	 * Same fallback as getLastWindowNum. For example, a stored count of 0 is returned and saved as
	 * 4.
	 */
	public int getWindowNum() {
		int number = windowNum < NUM_ONE?NUM_FOUR:windowNum;
		windowNum = number;
		return number;
	}

	public int getZoomPosition() {
		return zoomPosition;
	}

	public boolean isAllStop() {
		return isAllStop;
	}

	public boolean isAttachPtzView() {
		return isAttachPtzView;
	}

	/**
	 * True when any one of page, index or global position differs from the last recorded
	 * selection.
	 */
	public boolean isChangeSelectWindow(int page, int index, int globalPos) {
		return !getLastItemPosition().equals(page, index, globalPos);
	}

	public boolean isChangeWindow() {
		return isChangeWindow;
	}

	public boolean isDigitalZoomMode() {
		return playMode == DIGITAL_ZOOM_MODE;
	}

	public boolean isDoubleTapPlayWindow() {
		return isDoubleTapPlayWindow;
	}

	public boolean isNormalMode() {
		return playMode == NORMAL_MODE;
	}

	public boolean isPtzMode() {
		return playMode == PTZ_MODE;
	}

	public void putWindowBgState(int pos, @WindowBgState int state) {
		getWindowBgStateArray().put(pos, state);
	}

	//刷新和适配ivPlayView
	public void refreshAndAdapterIvPlayView(int index) {
		PlayWindowHelper.setIvPlayView(index, this);
	}

	/**
	 * Unlike getPlayContainer, this ignores isChangeWindow and stores whatever the helper returns,
	 * even null, over any cached entry.
	 */
	public void refreshPlayContainer(int index) {
		setPlayContainer(index, PlayWindowHelper.getPlayContainer(index, this));
	}

	/**
	 * Reloads every index from 0 up to the grid's current child count. Cached indexes at or beyond
	 * that count are left as they are.
	 */
	public void refreshPlayContainerArray() {
		for (int i = 0, count = getPagedDragDropGrid().getChildCount(); i < count; i++) {
			refreshPlayContainer(i);
		}
	}

	/**
	 * Does nothing when no cell layout is found for the index.
	 */
	public void removeProgressBar(int index) {
		PlayCellLayout layout = getPlayCellLayout(index);
		if(layout != null) {
			layout.removeProgressBar();
		}
	}

	public void setAllStop(boolean allStop) {
		isAllStop = allStop;
	}

	public void setAttachPtzView(boolean attachPtzView) {
		isAttachPtzView = attachPtzView;
	}

	public void setChangeWindow(boolean changeWindow) {
		isChangeWindow = changeWindow;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setDoubleTapPlayWindow(boolean doubleTapPlayWindow) {
		isDoubleTapPlayWindow = doubleTapPlayWindow;
	}

	public void setIsRecordList(SparseBooleanArray isRecordList) {
		this.isRecordList = isRecordList;
	}

	public void setLastGlobalPos(int lastGlobalPos) {
		getLastItemPosition().position = lastGlobalPos;
	}

	public void setLastSlidePage(int lastSlidePage) {
		getLastItemPosition().pageIndex = lastSlidePage;
	}

	public void setLastStateDesList(LinkedHashMap<Integer, String> lastStateDesList) {
		this.lastStateDesList = lastStateDesList;
	}

	public void setLastWindowNum(int lastWindowNum) {
		this.lastWindowNum = lastWindowNum;
	}

	public void setPagedDragDropGrid(PagedDragDropGrid pagedDragDropGrid) {
		this.pagedDragDropGrid = pagedDragDropGrid;
	}

	/**
	 * put replaces any layout already cached for this index.
	 */
	public void setPlayContainer(int index, RelativeLayout inflate) {
		getPlayContainerArray().put(index, inflate);
	}

	public void setPlayContainerArray(SparseArray<RelativeLayout> holder) {
		this.playContainerArray = holder;
	}

	public void setPlayMode(@PlayMode int playMode) {
		this.playMode = playMode;
	}

	public void setPlayViewMode(PlayViewMode playViewMode) {
		this.playViewMode = playViewMode;
	}

	public void setWindowBgStateArray(SparseIntArray windowBgStateArray) {
		this.windowBgStateArray = windowBgStateArray;
	}

	public void setZoomPosition(int zoomPosition) {
		this.zoomPosition = zoomPosition;
	}

	//移动窗口
	public void swapLayout(int i, int j) {
		RelativeLayout inflate = playContainerArray.get(i);
		playContainerArray.put(i, playContainerArray.get(j));
		playContainerArray.put(j, inflate);
		PlayWindowHelper.updateAddAndRefreshBtnTag(i, playContainerArray.get(i));
		PlayWindowHelper.updateAddAndRefreshBtnTag(j, playContainerArray.get(j));
	}

	/**
	 * While a window change is under way it reads only the cache, so no helper lookup runs.
	 * Otherwise getPlayContainer may load and cache the layout first.
	 */
	public void updateDevRecordIcon(Context context, int pos, int pId) {
		PlayWindowHelper.updateDevRecordIcon(context, pId,
				isChangeWindow() ? getPlayContainerArray().get(pos) : getPlayContainer(pos));
	}
}
