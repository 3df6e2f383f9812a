/*
 * Rectangle worker that reuses BannerWorker_6009 without any changes.
 */
package jp.tjkapp.adfurikunsdk.moviereward

internal class RectangleWorker_6009: BannerWorker_6009()
