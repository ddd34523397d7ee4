/*
 * Plain record for a video: ID, duration, title, file path and size.
 */
package com.renvivo.parents.im.domain;

public class VideoEntity {
  public int ID;
  public int duration;
  public String title;
  public String filePath;
  public int size;
}
