// Stand-in for the YunBao game SDK (not served): a reward a game hands out.
package com.dalteren.yunbao.plugin;

public class Reward {
    public String order;
    private final int id;
    private final String name;
    private final int type;
    private final int num;

    public Reward(int id, String name, int type, int num, String order) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.num = num;
        this.order = order;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
