package com.torritor.hell;

public class ResonatorFilter {
    int iterations = 32;
    float stiffness;
    float damping;
    float state;
    float velocity;

    /**
     * Creates a 'resonator' filter which is basically a bandfilter with one peak
     *
     * @param frequency frequency of the peak
     * @param tikHz sample frequency in Hertz
     * @param damping weight of the input sample in each iteration
     */
    public ResonatorFilter(float frequency, float tikHz, float damping) {
        // At 1800 Hz, 44100 Hz and 32 steps, f ≈ 0.0080 and stiffness ≈ 6.4e-5.
        float f = frequency / iterations / tikHz * 2 * (float) Math.PI;
        this.stiffness = f * f;
        this.damping = damping;
    }

    /**
     *
     * @param input one signal sample
     * @return filtered signal sample
     */
    public float filter(float input) {

        // Each sample runs 32 small steps; state and velocity persist between calls.
        for (int i = 0; i < iterations; i++) {
            state = damping * input + (1 - damping) * state;
            velocity -= state * stiffness;
            state += velocity;
        }
        return state;
    }
}
