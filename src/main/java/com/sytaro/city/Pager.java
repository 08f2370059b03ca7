/*
 * Tracks the page number, page size and total page count for paged list requests, plus an mAppend
 * flag marking whether a load is a paged one. Every page move goes through setPage, which sets
 * mAppend; resetPage clears it again afterwards.
 */
package com.sytaro.city;

import java.io.Serializable;

public class Pager implements Serializable {
    public int pageNumber = 1;
    public int pageSize = 10;
    public int totalPage = 1;
    /**
     * Passing -1 to setPage increments the page instead of storing -1, so that value can never be
     * set through setPage.
     */
    private static final int NEXT_PAGE = -1;
    public boolean mAppend = false; //是否是分页加载

    public Pager() {

    }

    public Pager(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.totalPage = 1; //默认为不分页
    }

    public void setPage(int pageNum) {
        if (pageNum == NEXT_PAGE) {
            this.pageNumber++;
        } else {
            this.pageNumber = pageNum;
        }
        mAppend = true;
    }

    public void nextPage() {
        setPage(NEXT_PAGE);
    }

    public void resetPage() {
        setPage(1);
        mAppend = false;
    }

    public void previousPage() {
        // From page 1 this stores 0; from page 0 it passes -1, which increments the page back to
        // 1.
        setPage(this.pageNumber - 1);
    }

    public int getPageNumber() {
        return pageNumber;
    }


    public void refresh() {
        setPage(1);
        setTotalPage(1);
    }


    public int getPageSize() {
        return pageSize;
    }


    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage < 1 ? 1 : totalPage;
    }


    public int getTotalPage() {
        return totalPage;
    }


    public boolean isMore() {
        return pageNumber < totalPage;
    }

    @Override
    public String toString() {
        return "Pager [pageNumber=" + pageNumber + ", pageSize=" + pageSize
                + ", append=" + mAppend + "]";
    }

}
