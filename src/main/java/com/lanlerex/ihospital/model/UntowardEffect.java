/*
 * name is fixed at construction; only click can change, through setClick.
 */
package com.lanlerex.ihospital.model;

/**
 * 不良反应列表的一项：反应名称和是否选中。
 */
public class UntowardEffect {

    private String name;
    private boolean click;

    public UntowardEffect(String name, boolean click) {
        this.name = name;
        this.click = click;
    }

    public String getName() {
        return name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
