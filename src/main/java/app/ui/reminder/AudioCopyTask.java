/*
 * Copies the recorded draft audio into its final file on a worker thread and hands the outcome
 * back to the handler's thread. On success it deletes the draft and posts a StopRecordingTask that
 * carries the same editor along with kind 0 or 1. On an IOException it posts a Toast and reports
 * -1 through the owner's event logger. The two switch branches are identical apart from the kind
 * they pass to StopRecordingTask.
 */
package app.ui.reminder;

import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public final class AudioCopyTask implements Runnable {
    /**
     * Set by the caller: ReminderClickListener passes 0 for a dated reminder and 1 for a repeating
     * one. Any value other than 0 takes the second branch.
     */
    public final int kind;
    public final RecordingDialog owner;
    public final java.io.File file;
    public final Handler handler;
    public final SharedPreferences.Editor editor;

    public AudioCopyTask(RecordingDialog recordingDialog, java.io.File file, Handler handler, SharedPreferences.Editor editor, int kind) {
        this.kind = kind;
        this.owner = recordingDialog;
        this.file = file;
        this.handler = handler;
        this.editor = editor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RecordingDialog recordingDialog = this.owner;
                java.io.File file = this.file;
                Handler handler = this.handler;
                SharedPreferences.Editor editor = this.editor;
                try {
                    // createNewFile returns false if the target already exists; the output stream
                    // below then truncates and overwrites it.
                    file.createNewFile();
                    try (InputStream newInputStream = Files.newInputStream(recordingDialog.draftFile.toPath())) {
                        try (OutputStream newOutputStream = Files.newOutputStream(file.toPath())) {
                            // The copy runs in 1024-byte chunks. For example, a 2500-byte draft is
                            // read as 1024, 1024 and 452 bytes, and the next read returns -1,
                            // which ends the loop.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = newInputStream.read(buffer);
                                // read returns -1 at end of stream; it returns 0 only for a
                                // zero-length buffer, which this one is not.
                                if (read <= 0) {
                                    break;
                                }
                                newOutputStream.write(buffer, 0, read);
                            }
                        }
                    }
                    // The draft is deleted only after both try blocks have closed their streams,
                    // so a copy that fails keeps the draft in place.
                    recordingDialog.draftFile.delete();
                    handler.post(new StopRecordingTask(recordingDialog, editor, 0));
                } catch (IOException unused) {
                    // On failure the preferences are not committed and the caller gets -1. The
                    // Toast and the result are posted back to the handler's thread.
                    handler.post(() -> {
                        Toast.makeText(recordingDialog.context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        recordingDialog.eventLogger.onCountPicked(-1, -1L);
                    });
                }
                return;
            default:
                RecordingDialog recordingDialog2 = this.owner;
                java.io.File file2 = this.file;
                Handler handler2 = this.handler;
                SharedPreferences.Editor editor2 = this.editor;
                try {
                    file2.createNewFile();
                    try (InputStream newInputStream2 = Files.newInputStream(recordingDialog2.draftFile.toPath())) {
                        try (OutputStream newOutputStream2 = Files.newOutputStream(file2.toPath())) {
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read2 = newInputStream2.read(buffer);
                                if (read2 <= 0) {
                                    break;
                                }
                                newOutputStream2.write(buffer, 0, read2);
                            }
                        }
                    }
                    recordingDialog2.draftFile.delete();
                    handler2.post(new StopRecordingTask(recordingDialog2, editor2, 1));
                } catch (IOException unused2) {
                    handler2.post(() -> {
                        Toast.makeText(recordingDialog2.context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        recordingDialog2.eventLogger.onCountPicked(-1, -1L);
                    });
                }
                return;
        }
    }
}
