/*
 * Holds title, contexts and forward_id strings, a themes list of stock code, name and market
 * entries, and file strings; both lists start null.
 */
package com.torteren.lib_api.entity.json_body;

import java.util.ArrayList;

public class PublishTopicBean {

    public String title;
    public String contexts;
    public String forward_id;
    public ArrayList<Themes> themes;
    public ArrayList<String> files;


    public  static class Themes{
        public  String stock_code;
        public  String name;
        public  String market;
    }
}
