/*
 * Posted when picked pictures start uploading, so the page shows its loading view.
 */
package com.ctrip.ct.imageloader.imagepicker.event

class DisplayLoadingView
