/*
 * Uses the parent's request and list unchanged, but asks for records of type "use".
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.HelpFragment;

/**
 * 红包的使用记录(参数 id 为红包id)
 */
public class CashBagUsedListFragment extends CashBagSendListFragment {
    @Override
    protected String type() {
        return "use";
    }
}
