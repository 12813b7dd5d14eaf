/*
 * Binds or unbinds the host channels the plugin answers. Each of the seven channel names gets a
 * BasicMessageChannel that uses NfcMessageCodec. With an api, each channel gets the handler for
 * its operation; with null, each handler is removed. NfcPlugin calls this with itself on engine
 * attach and with null on detach.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

public final class HostApiSetup {
   public static void setUp(BinaryMessenger messenger, NfcHostApi api) {
      // One codec serves every channel, so the custom types decode the same way on each.
      NfcMessageCodec codec = NfcMessageCodec.INSTANCE;
      // Messages on this channel are served by addNumbers.
      BasicMessageChannel channel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.HostEverything.onTest", codec);
      if (api != null) {
         channel.setMessageHandler(new AddNumbersMessageHandler(api));
      } else {
         // A null handler stops the messenger from delivering messages on this name.
         channel.setMessageHandler(null);
      }

      channel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.HostEverything.onInit", codec);
      if (api != null) {
         channel.setMessageHandler(new InitMessageHandler(api));
      } else {
         channel.setMessageHandler(null);
      }

      channel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.HostEverything.onDispose", codec);
      if (api != null) {
         channel.setMessageHandler(new DisposeMessageHandler(api));
      } else {
         channel.setMessageHandler(null);
      }

      channel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.HostEverything.onFindNFCTag", codec);
      if (api != null) {
         channel.setMessageHandler(new FindTagMessageHandler(api));
      } else {
         channel.setMessageHandler(null);
      }

      // Read requests go to scanTag, whose reply waits until a tag is read.
      channel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.HostEverything.onReadDataFromNFCTag", codec);
      if (api != null) {
         channel.setMessageHandler(new ReadTagMessageHandler(api));
      } else {
         channel.setMessageHandler(null);
      }

      // Write requests go to writeTag, whose reply comes only after a tag has been handled.
      channel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.HostEverything.onWriteDataFromNFCTag", codec);
      if (api != null) {
         channel.setMessageHandler(new WriteTagMessageHandler(api));
      } else {
         channel.setMessageHandler(null);
      }

      channel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.HostEverything.onSuspendNFCTagCommunication", codec);
      if (api != null) {
         channel.setMessageHandler(new SuspendMessageHandler(api));
      } else {
         channel.setMessageHandler(null);
      }

   }
}
