/*
 * Completes an init call by putting the TagStatus given to onResult under result in the handler's
 * map, then sending that map as the reply.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Map;

class InitResultReply implements Reply {
   final BasicMessageChannel.Reply reply;
   final Map resultMap;

   InitResultReply(Map resultMap, BasicMessageChannel.Reply reply) {
      this.resultMap = resultMap;
      this.reply = reply;
   }

   @Override
   public void onResult(Object result) {
      TagStatus status = (TagStatus)result;
      this.resultMap.put("result", status);
      this.reply.reply(this.resultMap);
   }
}
