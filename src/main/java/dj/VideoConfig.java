package dj;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Local video encoding settings of a video call: 640x360 at 15 fps, orientation following the
 * device, keeping quality when the network degrades.
 */
public class VideoConfig {

    public VideoEncoderConfiguration.VideoDimensions getDimensions() {
        return new VideoEncoderConfiguration.VideoDimensions(640, 360);
    }

    public VideoEncoderConfiguration.FRAME_RATE getFrameRate() {
        return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
    }

    public VideoEncoderConfiguration.ORIENTATION_MODE getOrientationMode() {
        return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE;
    }

    public VideoEncoderConfiguration.DEGRADATION_PREFERENCE getDegradationPrefer() {
        return VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_QUALITY;
    }
}
