/*
 * Rectangle worker that reuses BannerWorker_6002 without any changes.
 */
package jp.tjkapp.adfurikunsdk.moviereward

internal class RectangleWorker_6002: BannerWorker_6002()
