/*
 * Wraps a native noise-suppression handle: init creates it, process denoises a byte buffer frame
 * by frame into a new array, and release frees it. A release arriving while process runs only
 * clears isInit, and process completes the release after its loop.
 */
package com.quavito;

import com.taltalia.publico.utils.LogUtil;

import java.util.Arrays;

public class NsProcessor {
    long address;
    volatile boolean isRun;
    boolean isInit;

    public void init(){
        // A handle is only created when none exists, so repeated init calls keep the current one.
        if(address<=0){
            address = WebrtcAudio.initNs2(WebrtcAudio.sampleFraize, WebrtcAudio.nsMode);
        }
        if(address>0){
            isInit = true;
        }
        LogUtil.i("init ret: "+address);
    }
    public byte[] process(byte[] buf){
        synchronized (this) {
            if(address<=0 | buf==null){
                return buf;
            }
            isRun = true;
        }
        // Frame length is nsDataSize doubled; with 160, frames are 320 bytes, so a 1000-byte
        // buffer gives three frames.
        int size = WebrtcAudio.nsDataSize*2;
        int pos = 0;
        int cnt = buf.length/size;
        byte[] copy = new byte[buf.length];
        byte[] sub = new byte[size];
        // Denoise frame by frame; a trailing partial frame stays zeroed in the output
        for (int i = 0; i < cnt; i++) {
            pos = i*size;
            WebrtcAudio.nsProcessNoise2(address, Arrays.copyOfRange(buf, pos, pos+size), sub);
            System.arraycopy(sub, 0, copy, pos, size);
        }
        synchronized (this) {
            isRun = false;
            // A release requested during processing is completed here
            if(!isInit) release();
        }
        return copy;
    }

    public synchronized void release(){
        if(address>0) {
            LogUtil.i("release");
            isInit = false;
            // While processing, freeing is deferred to the end of process.
            if(!isRun){
                long temp = address;
                address = 0;
                WebrtcAudio.releaseNs2(temp);
            }
        }
    }
}
