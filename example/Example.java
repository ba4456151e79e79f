/*
 * Reads a license file named on the command line, prints each detected receiver, then opens one
 * single-response multiple choice question whose responses, participant messages and presenter
 * keys are printed as they arrive. It waits on standard input, then stops the question and closes
 * the manager; a refused license prints a message and returns before any receiver is used.
 */
import com.quatatec.responsecardsdk.InvalidLicenseException;
import com.quatatec.responsecardsdk.presentation.Presentation;
import com.quatatec.responsecardsdk.presentation.PresentationListener;
import com.quatatec.responsecardsdk.presentation.PresentationSettingBuilder;
import com.quatatec.responsecardsdk.question.SingleResponseMultipleChoice;
import com.quatatec.responsecardsdk.receiver.Receiver;
import com.quatatec.responsecardsdk.receiver.ReceiverManager;

import java.io.File;
import java.io.IOException;

/**
 * Runs one multiple choice question on the connected receivers until Enter is pressed.
 * Usage: java -cp target/classes example/Example.java license.properties
 */
public class Example {
    public static void main(String[] args) throws IOException {
        ReceiverManager manager;
        try {
            // args[0] must be present; run with no argument, this throws
            // ArrayIndexOutOfBoundsException before any license check.
            manager = ReceiverManager.getInstance(new File(args[0]));
        } catch (InvalidLicenseException e) {
            System.out.println("The license was refused.");
            return;
        }
        for (Receiver receiver : manager.getReceivers()) {
            System.out.println(receiver.getModel() + " " + receiver.getFirmwareVersion() + " id " + receiver.getId()
                    + " channel " + receiver.getChannel());
        }
        Presentation presentation = new Presentation();
        presentation.setPresentationSetting(new PresentationSettingBuilder()
                .setReceivers(manager.getReceivers())
                .setPresentationListener(new PresentationListener() {
                    @Override
                    public void onResponse(String deviceId, String response) {
                        System.out.println(deviceId + " answered " + response);
                    }

                    @Override
                    public void onParticipantMessage(String deviceId, String message) {
                        System.out.println(deviceId + " says " + message);
                    }

                    @Override
                    public void onPresenterCard(String deviceId, int key) {
                        System.out.println("Presenter key " + key);
                    }
                })
                .build());
        presentation.setQuestion(new SingleResponseMultipleChoice());
        presentation.enableParticipantMessages();
        presentation.start();
        System.out.println("Question open; press Enter to stop.");
        // Blocks until at least one byte arrives on standard input, which on a line-buffered
        // console is when Enter is pressed; at end of input it returns -1 at once, so the question
        // is stopped right away.
        System.in.read();
        presentation.stop();
        ReceiverManager.closeInstance();
    }
}
