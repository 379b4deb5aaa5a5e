package com.samsung.playback.activities;

/**
 * A screen shown over the one that opened it; its manifest entry gives it the translucent theme.
 */
public abstract class TransparentActivity extends BaseActivity {
}
