/*
 * Data holder for the JSON shape shown in the field comment: a Revisable flag and a nested Data
 * object that carries Title and Text strings.
 */
package com.lanlevio.platfrom.model;

public class ExitGameModel {
    /**
     * Revisable : true
     * Data : {"Title":"title","Text":"text"}
     */

    private boolean Revisable;
    /**
     * Null until setData is called, so getData().getTitle() fails on a fresh object.
     */
    private DataBean Data;

    public boolean isRevisable() {
        return Revisable;
    }

    public void setRevisable(boolean Revisable) {
        this.Revisable = Revisable;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Plain pair of strings. Both start null and are stored exactly as given, including empty
     * values.
     */
    public static class DataBean {
        /**
         * Title : title
         * Text : text
         */

        private String Title;
        private String Text;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }
    }
}
