package com.torritor.hell;

/**
 * Called once per pattern step; fill must write every sample of buffer.
 */
interface ToneSource {
    /**

     * @param buffer  data buffer with length = number of samples
     * @param samplePeriod  period of one sample in seconds
     * @param active  whether the tone is switched on
     */
    public void fill(short[] buffer, float samplePeriod, boolean active);
}
