// Stand-in for Baidu suggestion search (not served): the keyword and city of a request.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    public String mKeyword;
    public String mCity;

    public SuggestionSearchOption keyword(String keyword) {
        this.mKeyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.mCity = city;
        return this;
    }
}
