/*
 * Shows one snapshot paragraph for editing: a text box bound to the unit's paragraph text, and
 * below it a three-column grid of the unit's pictures that ends in an add tile. bind stores the
 * unit and the PublishView listener, fills the text box and calls update, which builds the grid
 * once and then reloads its data from the unit. Text edits are written back to the unit, and focus
 * or touch events are reported to the listener. Dragging a tile reorders the unit's picture list
 * and the adapter's item list together, but only while every picture that needs uploading has been
 * uploaded.
 */
package com.dorbebex.club.module.forum.activity.publish.base.holder;

import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.module.forum.activity.publish.base.AbPublishUnitHolder;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishView;
import com.dorbebex.club.module.forum.activity.publish.snapshot.PictureSelectorSupport;
import com.dorbebex.club.module.forum.parser.GifEditText;

import java.util.Collections;
import java.util.List;

import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.NonNull;
import com.dorbebex.club.module.forum.activity.publish.snapshot.PublishOfSnapshotUnit;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;
import unnamed.ViewTextUtils;

/**
 * 快照内容的段落，包括文字输入框和支持的图片选择；
 * <p>
 * 只对SnapshotPublishUnit对象进行处理
 */
public class PublishOfSnapshotUnitHolder extends AbPublishUnitHolder<PublishOfSnapshotUnit> {
    /**
     * Number of grid columns. The row count, the grid height and the allowed drag directions are
     * all worked out from it.
     */
    private static final int SpanColumnCount = 3;
    /**
     * Set by updateLayout and read by both tile holders to size their square tiles, so it stays 0
     * until updateLayout has run.
     */
    private int rcWidth;/*图片列表的宽度*/
    private final View mConvertView;
    private PublishOfSnapshotUnit mUnit;
    private GifEditText edtContent;
    private RecyclerView rcPics;
    private ViewGroup mPicsContainer;
    /**
     * First picture of the unit, taken in bind and not refreshed afterwards; only isContentEmpty
     * reads it.
     */
    private PicItem mPic;
    private PictureAdapter mPicAdapter;
    /**
     * Non-null only when the bound PublishView also implements PictureSelectorSupport; otherwise
     * tapping the add tile does nothing.
     */
    private PictureSelectorSupport mSnapListener;
    private PublishView mListener;

    /**
     * The listeners are attached once for the holder's lifetime and read mUnit and mListener when
     * an event arrives, so rebinding to another unit needs no new registration.
     */
    public PublishOfSnapshotUnitHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_snapshort_unit);
        mConvertView = itemView;
        mConvertView.setTag(this);

        edtContent = (GifEditText) mConvertView.findViewById(R.id.ev_content);
        rcPics = (RecyclerView) mConvertView.findViewById(R.id.rc_pics);
        mPicsContainer = (ViewGroup) mConvertView.findViewById(R.id.pic_info_container);

        edtContent.addTextChangedListener(mWatcher);
        edtContent.setOnCustomTouchListener(onTouchListener);
        //若编辑框获得焦点，告知PublishView
        edtContent.setOnFocusChangeListener(focusListener);
    }

    /*是否所有需要上传的图片都已上传*/
    public boolean allImageUploaded() {
        // Returns false as soon as one picture is from local or net, has an empty image URL and
        // has an aid of 0 or less. A null unit or an empty picture list counts as all uploaded.
        PublishOfSnapshotUnit unit = getUnit();
        if (unit == null) {
            return true;
        }
        List<PicItem> pics = unit.getPictures();
        int count = ListUtils.size(pics);
        PicItem pic;
        for (int i = 0; i < count; i++) {
            // A picture counts as uploaded once it has either an image URL or a positive aid.
            pic = pics.get(i);
            //需要上传的图片没有上传上去
            if (pic.isFromLocalOrNet() && StringUtils.isEmpty(pic.getImageUrl()) && pic.getAid() <= 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ViewGroup getEditContainer() {
        return null;
    }

    @Override
    public EditText getEditText() {
        return edtContent;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public ViewGroup getPictsContainer() {
        return mPicsContainer;
    }

    @Override
    public void update() {
        if (mUnit == null) {
            return;
        }
        // Puts the cursor at the end of the text before the picture grid is rebuilt.
        ViewTextUtils.moveCursorToEnd(edtContent);
        updatePics();
    }

    public void updateLayout(){
        // The grid width is the root view width minus a 51dp margin. mPicAdapter is dereferenced
        // here, so updatePics must have created it first.
        rcWidth =  getRootViewWidth()-  DensityUtils.dpToPx(51);

        int count = mPicAdapter.getItemCount();
        // Ceiling division, so the add tile also gets a row. For example, 3 pictures plus the add
        // tile give 4 items and (4+2)/3 = 2 rows, so the height is 2 × measured width / 3.
        int rows = (count + SpanColumnCount - 1) / SpanColumnCount;
        rcPics.getLayoutParams().height = (rows * rcPics.getMeasuredWidth() / SpanColumnCount);

        updatePics(true);
    }

    @Override
    public void updatePics() {
        updatePics(true);
    }

    @Override
    public void bind(PublishOfSnapshotUnit u, PublishView l) {
        mUnit = u;
        mListener = l;
        // A PublishView that does not also implement PictureSelectorSupport leaves mSnapListener
        // null.
        mSnapListener = l instanceof PictureSelectorSupport ? (PictureSelectorSupport) l : null;
        if (u == null) {
            return;
        }
        //内容段落中的Holder
        u.setHolder(this);
        // setText fires mWatcher. mUnit is already assigned at this point, so the watcher compares
        // against the same paragraphs, finds no change and does not write back or refresh the send
        // state.
        edtContent.setText(StringUtils.safeString(mUnit.getParagraphs()));
        List<PicItem> pics = mUnit.getPictures();

        // mPic is null when the unit has no pictures.
        mPic = ListUtils.isEmpty(pics) ? null : pics.get(0);
        if (mListener != null) {
            //编辑框没有获得焦点
            mListener.onUnitFocusChanged(mUnit, false);
        }
        update();
    }

    /**
     * The adapter, drag helper and grid layout manager are created only on the first call and then
     * reused. Later calls only reload the data from mUnit.
     */
    public void updatePics(boolean refresh) {
        if (mPicAdapter == null) {
            mPicAdapter = new PictureAdapter();
            mPicAdapter.setSizeCallback(getSizeCallback());
            mPicAdapter.setTagUICallback(getTagUICallback());
            // The drag callback receives the same adapter instance that the outer mPicAdapter
            // refers to, so its count check and its move act on one list.
            ItemDragCallback callback = new ItemDragCallback(mPicAdapter);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(rcPics);
            GridLayoutManager manager=new GridLayoutManager(getContext(),SpanColumnCount){
                @Override
                public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
                    super.onItemsMoved(recyclerView, from, to, itemCount);
                }
            };
            rcPics.setLayoutManager(manager);
            rcPics.setAdapter(mPicAdapter);
        }
        // The refresh flag is passed along, but resetDatas does not read its second argument.
        mPicAdapter.resetDatas(mUnit, refresh);
    }

    /**
     * 获取当前的发帖单元
     */
    public PublishOfSnapshotUnit getUnit() {
        return mUnit;
    }

    /**
     * 当前内容是否为空，不包含标题
     */
    public boolean isContentEmpty() {
        // Returns true when there is no first picture or when the text box is empty, so content
        // counts as non-empty only when both are present.
        return mPic == null || StringUtils.isEmpty(edtContent.getText());
    }

    @Override
    public CharSequence cutTextAfterCursor() {
        CharSequence cut = "";

        // Cuts only when the text box has focus; otherwise an empty sequence is returned and
        // nothing changes.
        if (edtContent.hasFocus()) {
            int curS = edtContent.getSelectionStart();
            int curE = edtContent.getSelectionEnd();
            CharSequence curText = edtContent.getText();

            if (StringUtils.isEmpty(curText)) {
                //内容为空不需要移动
                return cut;
            }

            // Takes the text after the selection end. For "abcdef" with selection 2..4, "ef" is
            // returned and "ab" remains, so the selected "cd" is dropped.
            cut = edtContent.getText().subSequence(curE, curText.length());
            // This setText also fires mWatcher, which stores the shortened text in the unit.
            edtContent.setText(edtContent.getText().subSequence(0, curS));
        }

        return cut;
    }
    //////////////////////////////////////////////////监听///////////////////////////////////////////////////////

    private TextWatcher mWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            if (mUnit == null) {
                return;
            }

            String oldContent = StringUtils.safeString(mUnit != null ? StringUtils.safeString(mUnit.getParagraphs()) : "");
            String newContent = StringUtils.safeString(s);
            // The unit is written and the send state refreshed only when the texts differ by more
            // than spacing, so spacing-only edits leave the unit unchanged.
            if (!StringUtils.equalsIgnoreSpace(oldContent, newContent, true)) {
                mUnit.setParagraphs(StringUtils.safeString(s));
                if (mListener != null) {
                    mListener.refreshSendState(true);
                }
            }
        }
    };

    //edit的touch事件
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Focus is reported on finger release only, not for every move event.
            if (mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                mListener.onUnitFocusChanged(mUnit, true);
            }

            // Returning false leaves the touch to the EditText, so cursor placement and the
            // keyboard still work.
            return false;
        }
    };

    //若编辑框获得焦点，告知PublishView
    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus is reported; losing focus is ignored.
            if (hasFocus && mListener != null) {
                mListener.onUnitFocused(true);
            }
        }
    };

    /**
     * Grid adapter whose items wrap each picture in an ItemTypeDataDrag with view type 0 or 1,
     * plus one add tile of type 2 at the end. Its item count is therefore the picture count plus
     * one.
     */
    public class PictureAdapter extends BaseRecyclerAdapter<PicItem> {
        private static final int PIC_TYPE_LOCAL = 0;
        private static final int PIC_TYPE_NETWORK = 1;
        private static final int PIC_TYPE_ADD = 2;

        private PublishOfSnapshotUnit unit;

        /**
         * ClickUtils.SingleClickListener delivers the tap to onSingleClick, which opens the
         * picture selector through mSnapListener when one is set.
         */
        private final ClickUtils.SingleClickListener mClickAdd = new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mSnapListener != null) {
                    mSnapListener.doOpenPictureSelector();
                }
            }
        };

        private PictureAdapter() {
        }

        /**
         * Moves an item one neighbour swap at a time. For example, moving 0 to 2 swaps 0↔1 and
         * then 1↔2, so the first picture ends at index 2 and the other two shift left.
         */
        public void itemMove(int srcPosition, int targetPosition) {
            List<PicItem> datas=unit.getPictures();
            if (srcPosition < targetPosition) {
                for (int i = srcPosition; i < targetPosition; i++) {
                    ((ItemTypeDataDrag) mDatas.get(i)).setRealPos(i);
                    ((ItemTypeDataDrag) mDatas.get(i + 1)).setRealPos(i);
                    // The unit's list and mDatas are swapped at the same indices to keep them
                    // aligned. onMove never lets a move reach the add tile, so every index stays
                    // inside the unit's list.
                    Collections.swap(datas, i, i + 1);
                    Collections.swap(mDatas, i, i + 1);
                    notifyItemMoved(i, i + 1);
                }
            } else {
                for (int i = srcPosition; i > targetPosition; i--) {
                    ((ItemTypeDataDrag) mDatas.get(i)).setRealPos(i);
                    ((ItemTypeDataDrag) mDatas.get(i - 1)).setRealPos(i - 1);
                    Collections.swap(datas, i, i - 1);
                    Collections.swap(mDatas, i, i - 1);
                    notifyItemMoved(i, i - 1);
                }
            }
        }

        @Override
        public void onDataUpdata() {
            List<PicItem> datas = unit.getPictures();
            PicItem item;
            int viewType;
            for (int i = 0, count = ListUtils.size(datas); i < count; i++) {
                item = datas.get(i);
                // Pictures from local or net get the local view type and all others get the
                // network type, which decides whether bindLocal or bindNet draws them.
                viewType = item.isFromLocalOrNet() ? PIC_TYPE_LOCAL : PIC_TYPE_NETWORK;
                mDatas.add(new ItemTypeDataDrag(viewType).setData(item));
            }
            // The add tile is appended after the pictures on every reload, so it is always the
            // last item.
            mDatas.add(new ItemTypeDataDrag(PIC_TYPE_ADD));
        }

        public void resetDatas(PublishOfSnapshotUnit unit, boolean doUpdate) {
            // Stores the unit for onDataUpdata and itemMove to read, then asks the base adapter to
            // reload.
            this.unit = unit;
            updateData();
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder viewHolder, int pos) {
            ItemTypeDataDrag dataDrag = (ItemTypeDataDrag) getItemData(pos);
            // Clears the mark that itemMove sets during a drag.
            dataDrag.resetPos();/*重置内部位置标识*/
            int type = dataDrag.getViewType();
            viewHolder.setTagUICallback(getTagUICallback());
            viewHolder.setSizeCallback(getSizeCallback());
            switch (type) {
                case PIC_TYPE_LOCAL:
                    ((BlogEditSubImageHolder) viewHolder).bindLocal((PicItem) dataDrag.getData(), pos);
                    break;
                case PIC_TYPE_NETWORK:
                    ((BlogEditSubImageHolder) viewHolder).bindNet((PicItem) dataDrag.getData(), pos);
                    break;
                case PIC_TYPE_ADD:
                    ((BlogAddHolder) viewHolder).bind(mClickAdd);
                    break;
                default:
                    break;
            }
        }

        @Override
        public @NonNull
        AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View types 0 and 1 share one holder class; the difference is applied when binding.
            switch (viewType) {
                case 0:
                    return new BlogEditSubImageHolder(parent);
                case 1:
                    return new BlogEditSubImageHolder(parent);
                case PIC_TYPE_ADD:
                    return new BlogAddHolder(parent);
                default:
                    break;
            }
            return null;
        }
    }

    /**
     * Drives drag-to-reorder in the grid. Swiping is disabled, and the allowed directions are
     * worked out per tile from its column and row.
     */
    public class ItemDragCallback extends ItemTouchHelper.Callback {
        public static final int DEFAULT_SELECTOR_POSITION = -1;
        private int mCurrentSelectPosition = DEFAULT_SELECTOR_POSITION;

        private boolean mEditable;
        private PictureAdapter mAdapter;

        public ItemDragCallback(PictureAdapter adapter) {
            this.mAdapter = adapter;
        }
        /**
         * Left empty because getMovementFlags grants no swipe directions.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            int position = recyclerView.getChildLayoutPosition(viewHolder.itemView);
        }

        /**
         * Keeps the position of the tile being dragged, and resets it to -1 when the drag ends or
         * nothing is selected.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            if (holder == null) {
                mCurrentSelectPosition = DEFAULT_SELECTOR_POSITION;
                return;
            }
            int position = holder.getLayoutPosition();
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                mCurrentSelectPosition = position;
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                mCurrentSelectPosition = DEFAULT_SELECTOR_POSITION;
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // startPosition and endPosition are adapter positions; the source's layout position is
            // used for the checks below.
            int startPosition = source.getAdapterPosition();
            int endPosition = target.getAdapterPosition();
            int targetViewType = source.getLayoutPosition();
            int viewType = mPicAdapter.getItemCount();
            // Refuses moves that start from or land on the add tile, or that would not change
            // position. For example, with 3 pictures plus the add tile, dropping onto index 3 is
            // rejected.
            if (targetViewType == viewType - 1 || endPosition == viewType - 1 || targetViewType == endPosition) {//过滤无效点
            } else {
                mAdapter.itemMove(startPosition, endPosition);//执行数据交换
                return true;
            }
            return false;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            final AbstractBaseViewHolder item = (AbstractBaseViewHolder) viewHolder;
        }


        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if ((dX != 0 && dY != 0) || isCurrentlyActive) {
                PictureAdapter adapter = ((PictureAdapter) recyclerView.getAdapter());
            }
            //position
            int position = recyclerView.getChildLayoutPosition(viewHolder.itemView);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Drag is blocked for every tile until all pictures have been uploaded.
            mEditable = allImageUploaded();
            if (!mEditable) {
                return 0;
            }
            // The last item is the add tile, which can never be dragged.
            int pos = viewHolder.getLayoutPosition();
            //Bottom
            if (pos == adapter.getItemCount() - 1) {
                return 0;
            }
            // Column index of the tile within its row.
            int imgMode = pos % SpanColumnCount;/*左右模式变量；0为左，1为中，2为右*/

            int flags = 0;
            if (imgMode > 0) {/*横向只可移动到左一*/
                flags |= ItemTouchHelper.LEFT;
            }
            if (imgMode < SpanColumnCount - 1) {/*横向只可移动到右一*/
                flags |= ItemTouchHelper.RIGHT;
            }
            // Only tiles below the first row can move up.
            if (pos > SpanColumnCount-1	) {/*纵向可向上移动*/
                flags |= ItemTouchHelper.UP;
            }
            // Example: 6 pictures plus the add tile give 7 items and (7+2)/3 = 3 rows. pos 4 is
            // the middle column, so it gets left and right; 4 > 2 gives up; (4+3)/3 = 2 < 3 gives
            // down.
            int allSelects = (adapter.getItemCount() + SpanColumnCount - 1) / SpanColumnCount;//需要显示的行数
            if ((pos + SpanColumnCount) / SpanColumnCount < allSelects) {
                flags |= ItemTouchHelper.DOWN;
            }
            return ItemTouchHelper.Callback.makeMovementFlags(flags, 0);
        }
    }

    /**
     * Grid item that keeps its view type and picture data. realPos is -1 except while itemMove is
     * marking swapped items.
     */
    public class ItemTypeDataDrag<T> extends ListItem<T> {
        public int realPos = -1;

        public ItemTypeDataDrag(int viewType) {
            super(viewType);
        }

        public int getRealPos() {
            return realPos;
        }

        public void resetPos() {
            realPos = -1;
        }

        public void setRealPos(int realPos) {
            this.realPos = realPos;
        }
    }

    public class BlogEditSubImageHolder extends AbstractBaseViewHolder {
        /**
         * Delete and image taps are handled here. The holder's own mPic field takes precedence
         * over the outer holder's field, so each tile acts on its own picture.
         */
        private final View.OnClickListener mClick = new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (v == ivDelete) {
                    resetTime();
                    if (mListener != null) {
                        // Asks the listener to delete this tile's picture from the bound unit.
                        mListener.toDelPic(mUnit, mPic);
                    }
                } else if (v == ivPic) {
                    // Preview opens only for pictures not from local or net, or for those that
                    // already carry a tag.
                    if (mPic != null && (!mPic.isFromLocalOrNet() || (mPic.getTag() != null))) {
                        if (mListener != null) {
                            mListener.preview(mPic);
                        }
                    }
                }
            }
        };
        private final View convertView;
        private final ImageView ivPic;
        private final ImageView ivDelete;
        private final View progressBar;
        private PicItem mPic;


        public BlogEditSubImageHolder(ViewGroup parent) {
            super(parent, R.layout.item_blog_edit_sub_pic);
            convertView = itemView;
            ivPic = (ImageView) $(R.id.iv_pic);
            ivDelete = (ImageView) $(R.id.iv_del);
            progressBar = $(R.id.fl_loading);
            ivDelete.setContentDescription("删除图片");
            // A tap on the tile background reaches mClick but matches neither branch, so it has no
            // effect.
            convertView.setOnClickListener(mClick);
            ivDelete.setOnClickListener(mClick);
            ivPic.setOnClickListener(mClick);
        }

        public void bindLocal(PicItem pic, int pos) {
            mPic = pic;
            updateLayout();
            ivPic.setContentDescription("已上传的图片" + (pos + 1));
            // The loading indicator stays visible until the picture gets a tag.
            progressBar.setVisibility(pic.getTag() != null ? View.GONE : View.VISIBLE);
            ImageLoadUtils.loadRoundedFile(getUIContextTag(), pic.getFilePath(), ivPic, 0);
        }

        public void bindNet(PicItem pic, int pos) {
            mPic = pic;
            updateLayout();
            ivPic.setContentDescription("已上传的图片" + (pos + 1));
            progressBar.setVisibility(View.GONE);
            ImageLoadUtils.loadRounded(getUIContextTag(), pic.getImageUrl(), ivPic, 0);

        }
        public void updateLayout(){
            int columns=3;/*每行数量*/
            /*边框分隔空间*/
            int spw= DensityUtils.dpToPx(4+1);
            // Tile side is a third of the grid width minus 5dp of spacing. For example, a 300px
            // width at density 1 gives 100 − 5 = 95px.
            int lpw =rcWidth/columns-spw;
            ivPic.getLayoutParams().width=lpw;
            ivPic.getLayoutParams().height=lpw;
        }
    }

    public class BlogAddHolder extends AbstractBaseViewHolder {

private final View convertView,btn_add;

        public BlogAddHolder(ViewGroup parent) {
            super(parent, R.layout.item_blog_edit_sub_pic_add);
            convertView = itemView;
            btn_add = $(R.id.btn_add);
        }

        /**
         * The whole tile takes the click listener, and the button is sized like the picture tiles
         * so it lines up in the grid.
         */
        public void bind(View.OnClickListener c) {
            convertView.setOnClickListener(c);
            updateLayout();
        }
        public void updateLayout(){
            int columns=3;/*每行数量*/
            /*边框分隔空间*/
            int spw= DensityUtils.dpToPx(4+1);
            int lpw =rcWidth/columns-spw;
            btn_add.getLayoutParams().width=lpw;
            btn_add.getLayoutParams().height=lpw;
        }
    }
}
