/*
 * Lists image edit steps: rotations, crop gestures, zoom, reset, continue.
 */
package app.analytics;

public enum ImageEditAction {
  ROTATE_RIGHT,
  ROTATE_LEFT,
  CROP_BORDER_MOTION,
  CROP_BORDER_CLICK,
  CROP_LASSO_MOTION,
  CROP_LASSO_CLICK,
  ZOOM_IN,
  ZOOM_OUT,
  RESET,
  CONTINUE,
}
