package com.pelvarel.mobileapp.universalapplication.utils.ua;

import androidx.annotation.Nullable;

/**
 * The "com.urbanairship.style" extra of an Airship push: the notification style the message asks
 * for, e.g. {"type":"big_picture","big_picture":"https://...","title":"...","summary":"..."}.
 * A plain Java class so Moshi can read it without a Kotlin adapter.
 */
public class UAStylePayload {
  @Nullable
  public String type;

  @Nullable
  public String big_picture;

  @Nullable
  public String big_text;

  @Nullable
  public String title;

  @Nullable
  public String summary;
}
