/*
 * Lays out the input, then one state slot for the starting state, then one slot per stage. Each
 * stage is handed the buffer up to the start of the slot its result fills.
 */
package unnamed;

import java.util.Arrays;

/**
 * Runs the data through a fixed chain of stages, writing the state after each stage,
 * and returns the final state.
 */
public class CorrectionEncoder {

    public FrameParser[] stages;

    public CorrectionEncoder() {
        stages =
                new FrameParser[]{
                        new BlockFrameParser(8, 0),
                        new StepFrameParser(0, 1),
                        new StepFrameParser(1, 1),
                        new BlockFrameParser(7, 1)
                };
    }

    public byte[] encode(byte[] data) {
        EncoderState FecFrame = new EncoderState();

        // With 10 data bytes and four stages the buffer holds five slots after the data. The last
        // write ends exactly at 10 + 5*SIZE, the buffer's length.
        byte[] frames = ByteArrayUtils.resize(data, data.length + (EncoderState.SIZE * (1 + stages.length)));

        ByteArrayUtils.write(frames, FecFrame.getBytes(), data.length);

        for (int i = 0; i < stages.length; i++) {
            FrameParser stage = stages[i];
            // j is the start of this stage's slot, so stage i sees the data plus every state
            // written so far. For example, stage 0 gets j = 10 + SIZE when the input is 10 bytes.
            int j = data.length + (EncoderState.SIZE * (i + 1));
            FecFrame.update(
                    stage.decode(frames, 0, j),
                    stage.getLimit(), stage.getOffset(), stage.getFlags()
            );
            ByteArrayUtils.write(frames, FecFrame.getBytes(), j);
        }
        // Only the first SIZE bytes of the final state are returned, not the buffer.
        return Arrays.copyOf(FecFrame.getBytes(), EncoderState.SIZE);
    }
}
