/*
 * Adapter that configures a SwipeRecyclerView for delete-by-swipe while it is being built, so
 * callers don't need to call setAdapter themselves. Either constructor sets the option flags first
 * and then calls init(). init() may register a right-side "删除" swipe menu, and it always registers
 * a menu-click listener that passes the row position and its item to OnDeleteAction. It also
 * installs a vertical LinearLayoutManager, may add a default divider, and attaches the adapter.
 * The adapter never removes the item itself; the callback must call remove() or replaceData() if
 * the row should go away.
 */
package com.talnelin.view.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.talnelin.mvp.utils.SizeUtil;
import com.talnelin.view.R;

import java.util.List;

/**
 * swipeRecycler 支持删除按钮的简单适配器实现  extends AbsRecyclerAdapter
 * 具体使用:
 *
 * <code>
 * XXXFragment extends BaseFragment{
 *
 *    public void onBindData(){
 *        ...
 *        SimpleDeleteRecyclerAdapter adapter = new SimpleDeleteRecyclerAdapter(srv,list,true){
 *            public int getItemLayout(){
 *                return Rxxx.layout.xxx;
 *            }
 *            public void onBindData(ViewHolder holder,Object data,int pos){
 *                //do databind
 *            }
 *        };
 *
 *        //add listener
 *        adapter.setOnDeleteAction(new OnDeleteAction() {
 *				@Override
 *				public void onDelete(int pos, Object data) {
 *				        //do delete operation
 *				}
 *			});
 *    }
 * }
 *
 * </code>
 */
public abstract class SimpleDeleteRecyclerAdapter<T> extends
                                                     AbsRecyclerAdapter<T, SwipeRecyclerView> {
    /**
     * Null until setOnDeleteAction is called; menu clicks are ignored while it is null.
     */
    private OnDeleteAction<T> mOnDeleteAction;

    /**
     * Field default used when no Builder is given; the Builder's own defaults are false.
     */
    private boolean showSwipeItemMenu = true;

    /**
     * Read once by init() during construction.
     */
    private boolean withDivider       = true;

    public SimpleDeleteRecyclerAdapter(SwipeRecyclerView v, List<T> dataList, Builder builder) {
        super(v, dataList);
        // The Builder path takes both flags from the builder, so a plain new Builder() turns off
        // both the divider and the swipe menu.
        this.withDivider = builder.withDivider;
        this.showSwipeItemMenu = builder.showSwipeItemMenu;
        // Must run after the flags are assigned, because init() reads showSwipeItemMenu and
        // withDivider.
        init();
    }

    /**
     * @param v             recyclerView/SwipeRecyclerView
     * @param dataList      数据源
     * @param ItemMenuCheck 是否需要滑动列表项出现删除按钮
     */
    public SimpleDeleteRecyclerAdapter(SwipeRecyclerView v, List<T> dataList, boolean ItemMenuCheck) {
        super(v, dataList);
        // withDivider keeps its field default of true on this path.
        this.showSwipeItemMenu = ItemMenuCheck;
        init();
    }

    /**
     * 设置删除事件回调
     *
     * @param listener
     */
    public void setOnDeleteAction(OnDeleteAction<T> listener) {
        this.mOnDeleteAction = listener;
    }

    /**
     * 设置分割线
     */
    public void setDivider(boolean showDivider) {
        // Only updates the flag; the divider decoration is added once in init(), so calling this
        // after construction adds or removes nothing.
        this.withDivider = showDivider;
    }

    /**
     * Holds option flags for the Builder constructor; each setter returns the builder so calls can
     * be chained.
     */
    public static class Builder {
        boolean withDivider       = false;

        boolean showSwipeItemMenu = false;

        public Builder setDivider(boolean withdiver) {
            withDivider = withdiver;
            return this;
        }

        public Builder setItemMenu(boolean showSwipeItemMenu) {
            this.showSwipeItemMenu = showSwipeItemMenu;
            return this;
        }
    }

    /**
     * 初始化itemmenu
     */
    private void init() {
        // 配置滑动按钮
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                mDataList.get(position);

                // 左边不创建菜单
                // 右边菜单
                SwipeMenuItem defaultItem = new SwipeMenuItem(mContext);
                defaultItem.setText("删除");
                defaultItem.setTextSize(15);
                defaultItem.setHeight(-1);
                // Converts 80dp to pixels for the current screen density.
                defaultItem.setWidth((int)SizeUtil.Dp2Px(mContext, 80.0F));
                defaultItem.setTextColor(mContext.getResources()
                                                 .getColor(R.color.yv_delete_item_text));
                // A color resource id is passed here, while setTextColor above gets a resolved
                // color value.
                defaultItem.setBackground(R.color.yv_delete_item_bg);
                rightMenu.addMenuItem(defaultItem);
            }
        };

        // Without this flag, rows get no swipe menu, but the click listener below is still
        // registered.
        if (showSwipeItemMenu) {
            // 设置滑动菜单创建
            mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        }

        // 设置菜单点击监听
        OnItemMenuClickListener previewItemClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();

                // position indexes mDataList directly, so the list must still match what is on
                // screen when the menu is clicked.
                if (mOnDeleteAction != null) { // 对右边消息进行监听
                    T data = mDataList.get(position);
                    mOnDeleteAction.onDelete(position, data);
                }

            }
        };

        // 菜单点击监听。
        mRecyclerView.setOnItemMenuClickListener(previewItemClickListener);
        // Turns off whole-row swiping, so that a swipe opens the menu instead of dismissing the
        // row.
        mRecyclerView.setItemViewSwipeEnabled(false);

        // Replaces any layout manager already set on the view with a vertical linear one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 使用默认分割线
        if (withDivider) {
            DefaultItemDecoration itemDecoration = new DefaultItemDecoration(
                                                                             mContext
                                                                                     .getResources()
                                                                                     .getColor(com.talnelin.view.R.color.yv_default_divider));
            // Added once here; repeated construction on the same view adds another decoration.
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        // 设置Adapter
        mRecyclerView.setAdapter(this);

    }

    /**
     * 删除按钮Action
     *
     * @param <D> 条目数据类型
     */
    public interface OnDeleteAction<D> {
        /**
         * Called with the clicked row index and the item at that index in mDataList.
         */
        void onDelete(int position, D data);
    }

}
