package com.jalrarex.assist.order.bean;

/** One fault or maintenance option of the description screen, and whether it is ticked. */
public class QueDesBean {
    private int id;
    private String name;
    private boolean isSelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
