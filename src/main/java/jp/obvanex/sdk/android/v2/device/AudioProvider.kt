/*
 * Lists the device's audio outputs once, when the object is built, and keeps each output's type as
 * text. The array is not refreshed later.
 */
package jp.obvanex.sdk.android.v2.device

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

import jp.obvanex.sdk.android.v2.IContextWrapper

class AudioProvider: IAudioProvider {
    constructor(wrapper: IContextWrapper){
        val audioManager = wrapper.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val devices: Array<AudioDeviceInfo> = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val outputs = ArrayList<IAudio>()

        for(port in devices){
            // The Int type constant is stored as its decimal text.
            outputs.add(Audio(port.type.toString()))
        }

        audio = outputs.toTypedArray()
    }

    override lateinit var audio: Array<IAudio>
}
