package com.bokecc.room.drag.model;

/**
 * One room event posted on EventBus: a code in what and up to three values.
 */
public class MyEBEvent {

    public int what;
    public Object obj;
    public Object obj2;
    public Object obj3;

    public MyEBEvent(int what) {
        this.what = what;
    }

    public MyEBEvent(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public MyEBEvent(int what, Object obj, Object obj2) {
        this.what = what;
        this.obj = obj;
        this.obj2 = obj2;
    }

    public MyEBEvent(int what, Object obj, Object obj2, Object obj3) {
        this.what = what;
        this.obj = obj;
        this.obj2 = obj2;
        this.obj3 = obj3;
    }
}
