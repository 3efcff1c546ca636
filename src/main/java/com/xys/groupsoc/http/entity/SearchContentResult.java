/*
 * Public-field holder for search results, split into user, dynamic and medium lists, plus a type
 * code, an open flag and a tag. getResult builds a header-only instance from a SearchType and
 * leaves all three lists null.
 */
package com.xys.groupsoc.http.entity;

import com.xys.groupsoc.bean.Medium;
import com.xys.groupsoc.bean.User;

import java.util.List;

public class SearchContentResult<T> {

    public List<User> userList;

    public List<Dynamics> dynamicsList;

    public List<Medium> mediumList;

    public boolean isOpen;

    public int type;

    public String tag;

    public SearchContentResult() {
    }

    private SearchContentResult(int type, boolean isOpen, String tag) {
        this.type = type;
        this.isOpen = isOpen;
        this.tag = tag;
    }

    /**
     * For SearchType.Dynamic this yields type 1, isOpen true and a tag equal to that constant's
     * desc.
     */
    public static SearchContentResult getResult(SearchType searchType) {
        return new SearchContentResult(
                searchType.value,
                true,
                searchType.desc);
    }

    public enum SearchType {
        User(0, "用户"),
        Dynamic(1, "动态"),
        Medium(2, "文章视频");

        public int value;
        public String desc;

        SearchType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Unknown codes fall back to User, so getSearchType(9) returns User.
         */
        public static SearchType getSearchType(int value) {
            for (SearchType oldSearchType : values()) {
                if (oldSearchType.value == value) {
                    return oldSearchType;
                }
            }
            return User;
        }
    }
}
