package jp.obvanex.sdk.android.v2.device

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

import jp.obvanex.sdk.android.v2.IContextWrapper

class AudioProvider: IAudioProvider {
    constructor(wrapper: IContextWrapper){
        val audioManager = wrapper.getContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // AudioManager.getDevices needs API level 23 or later.
        val sysAudio: Array<AudioDeviceInfo> = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val ary = ArrayList<IAudio>()

        for(port in sysAudio){
            // Each output is stored as its numeric type code in decimal text, in getDevices order.
            ary.add(Audio(port.type.toString()))
        }

        audio = ary.toTypedArray()
    }

    override lateinit var audio: Array<IAudio>
}
