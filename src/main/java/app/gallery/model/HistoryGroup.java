/*
 * A serializable bundle of history entries under a title, date and tag, with toString giving the
 * title for display.
 */
package app.gallery.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryGroup implements Serializable {
   String date;

   /**
    * The no-argument constructor leaves this as an empty list, not null.
    */
   ArrayList<HistoryEntry> items = new ArrayList<>();

   String tag;

   String title;

   public HistoryGroup() {}

   public HistoryGroup(String title, String date, String tag, ArrayList<HistoryEntry> items) {
       this.title = title;
       this.date = date;
       this.tag = tag;
       this.items = items;
   }

   public String getTitle() {
       return this.title;
   }

   public String getDate() {
       return this.date;
   }

   public String getTag() {
       return this.tag;
   }

   public ArrayList<HistoryEntry> getItems() {
       return this.items;
   }

   @Override
   public String toString() {
       return this.title ;
   }
}
