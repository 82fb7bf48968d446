/*
 * A serializable genre entry holding a key and a value, where only the value can be read back.
 */
package app.gallery.model;

import java.io.Serializable;

public class Genre implements Serializable {
  String key;
  
  String value;
  
  public String getValue() {
    return this.value;
  }
  
  public void setKey(String key) {
    this.key = key;
  }
  
  public void setValue(String value) {
    this.value = value;
  }
}
