package com.galtevel.icleanpower.bean.paycenter;

/**
 * A paged, sorted query of the pay centre, with the query object under "queryParms".
 */
public class OrderParams<T> {
    private int page;
    private int pageSize;
    private String sort;
    private String orderBy;
    private T queryParms;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setQueryParms(T queryParms) {
        this.queryParms = queryParms;
    }
}
