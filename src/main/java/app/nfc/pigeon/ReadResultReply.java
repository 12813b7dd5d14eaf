/*
 * Completes a scanTag call by putting the ReadTagResult given to onResult under result in the
 * handler's map, then sending that map back on the read channel.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Map;

class ReadResultReply implements Reply {
   final BasicMessageChannel.Reply reply;
   final Map resultMap;

   ReadResultReply(Map resultMap, BasicMessageChannel.Reply reply) {
      this.resultMap = resultMap;
      this.reply = reply;
   }

   @Override
   public void onResult(Object result) {
      ReadTagResult readResult = (ReadTagResult)result;
      this.resultMap.put("result", readResult);
      this.reply.reply(this.resultMap);
   }
}
