// The Leoma bridge for portal pages: window.Leoma.Invoke(handler, data, callback) calls a native
// handler ("Type.method") through LeomaCore. Without a callback the call is synchronous (mode 1)
// and returns the reply; with one it is asynchronous (mode 2) and the native side answers
// through window.Leoma.CallBack(id, reply).
(function () {
  if (window.Leoma && window.Leoma.Core) { return; }
  var callbacks = {};
  var seq = 0;
  window.Leoma = {
    /*$1*/
    Rights: {/*$2*/},
    Invoke: function (handler, data, callback) {
      var request = { Handler: handler, Data: data === undefined ? null : data, InterAction: 1 };
      if (typeof callback === 'function') {
        var id = 'cb' + (++seq);
        callbacks[id] = callback;
        request.InterAction = 2;
        request.CallBack = id;
      }
      var reply = LeomaCore.Invoke(JSON.stringify(request));
      if (request.InterAction === 1 && reply) {
        try { return JSON.parse(reply); } catch (e) { return reply; }
      }
      return reply;
    },
    CallBack: function (id, reply) {
      var callback = callbacks[id];
      if (callback) {
        delete callbacks[id];
        callback(reply);
      }
    }
  };
})();
