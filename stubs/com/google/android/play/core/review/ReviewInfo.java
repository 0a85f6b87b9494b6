// Stand-in for the Play In-App Review library (com.google.android.play:review): ReviewInfo.
// The stand-in never produces one, since the review flow is not available.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
