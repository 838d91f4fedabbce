package com.lorderen.mediaplayer.metadata;

/**
 * The tag values of one track as a source hands them to TagWriter (CdRipperDialog supplies
 * them for each ripped track).
 */
public interface TrackInfo {

  String getTrackTitle();

  String getCoverUrl();

  String getComposer();

  String getArtistName();

  String getGenre();

  String getYear();

  String getComment();

  String getAlbum();

  int getFormatIndex();

  int getTrackNumber();

  int getDiscNumber();
}
