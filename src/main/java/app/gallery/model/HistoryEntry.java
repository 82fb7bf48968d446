/*
 * A serializable record of one played video, matching a History table row; every field, including
 * size and duration, is kept as a string.
 */
package app.gallery.model;

import java.io.Serializable;

public class  HistoryEntry implements Serializable {
  String dateTaken;

  String duration;
    /**
     * A selection flag set by callers. DatabaseHelper neither stores nor reads it, and it has no
     * getter here.
     */
    boolean checked;
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

  String size;

  String videoName;

  String videoPath;

  public String getDateTaken() {
    return this.dateTaken;
  }

  public String getDuration() {
    return this.duration;
  }

  public String getSize() {
    return this.size;
  }

  public String getVideoName() {
    return this.videoName;
  }

  public String getVideoPath() {
    return this.videoPath;
  }

  public void setDateTaken(String dateTaken) {
    this.dateTaken = dateTaken;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void setSize(String size) {
    this.size = size;
  }

  public void setVideoName(String videoName) {
    this.videoName = videoName;
  }

  public void setVideoPath(String videoPath) {
    this.videoPath = videoPath;
  }

  /**
   * Returns the path, which also serves as the history table's de-duplication key.
   */
  @Override
  public String toString() {
    return this.videoPath;
  }

}
