/*
 * A picture the user picked: its file path.
 */
package com.ctrip.ct.imageloader.imagepicker.model

class SelectedImageInfo(var path: String)
