/*
 * Holds a list of pages, each with a type label and a current page number. Pages sort in ascending
 * order of currpage through compareTo, so a sorted list runs from the lowest page number to the
 * highest.
 */
package com.talmeno.bean;

import java.util.List;

public class WBChangeBean {

    private List<PageBean> page;


    public List<PageBean> getPage() {
        return page;
    }

    public void setPage(List<PageBean> page) {
        this.page = page;
    }

    /**
     * A page entry. Its ordering looks only at currpage, so two entries with the same number but
     * different types compare as equal.
     */
    public static class PageBean implements Comparable<PageBean> {

        private String type;
        private int currpage;

        @Override
        public String toString() {
            return "PageBean{" +
                    "type='" + type + '\'' +
                    ", currpage=" + currpage +
                    '}';
        }

        @Override
        public int compareTo(PageBean o) {
            // Negative when this page number is lower, zero when equal, positive when higher; for
            // example 3 against 5 gives -2.
            return currpage - o.getCurrpage();
        }

        public int getCurrpage() {
            return currpage;
        }

        public String getType() {
            return type;
        }


        public void setCurrpage(int currpage) {
            this.currpage = currpage;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
