// Stand-in for the native VisualOn AAC encoder (not served, a native codec): Enc hands the PCM frame back unencoded.
package com.sinaapp.bashell;

public class VoAACEncoder {
    private boolean open;

    public int Init(int sampleRate, int bitRate, short channels, short adts) {
        open = true;
        return 0;
    }

    public byte[] Enc(byte[] pcm) {
        return open ? pcm.clone() : new byte[0];
    }

    public int Uninit() {
        open = false;
        return 0;
    }
}
