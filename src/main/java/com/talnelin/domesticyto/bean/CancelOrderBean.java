/*
 * Holds a fixed list of twelve selectable code and text pairs, built in the constructor with codes
 * 1 through 11 in order and code 0 last.
 */
package com.talnelin.domesticyto.bean;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderBean {
    public List<ItemBean> list;

    public CancelOrderBean() {
        list = new ArrayList<>();
        list.add(new ItemBean(1,"不在业务员收派范围"));
        list.add(new ItemBean(2,"禁运品"));
        list.add(new ItemBean(3,"高价值不宜快递物品"));
        list.add(new ItemBean(4,"超重超方"));
        list.add(new ItemBean(5,"业务员要求"));
        list.add(new ItemBean(6,"价格不能接受"));
        list.add(new ItemBean(7,"业务员不同意使用代金劵"));
        list.add(new ItemBean(8,"业务员不能按时取件"));
        list.add(new ItemBean(9,"重复下单"));
        list.add(new ItemBean(10,"根据妈妈驿站推过来的状态取消订单"));
        list.add(new ItemBean(11,"妈妈驿站过期自动取消"));
        list.add(new ItemBean(0,"其他"));
    }

    /**
     * ItemBean is a non-static inner class, so each instance needs an enclosing CancelOrderBean.
     * isCheck starts false and holds the selection state.
     */
    public class ItemBean{
       public int code;
       public String content;
       public boolean isCheck;

        public ItemBean(int code, String content) {
            this.code = code;
            this.content = content;
        }
    }
}
