/*
 * zfjs-sdk.js - the page side of the app's JS bridge: window.zf.
 *
 * page -> app:  window.__zf.call(api, paramsJson, callbackId)
 *               api        the API name, e.g. "setTitle", "getAppToken", "copyToClipboard"
 *               paramsJson a JSON object string, e.g. '{"title":"x"}', '{"key":"k","value":"v"}'
 *                          or '{"parm":{...}}' (what each API reads is up to its handler)
 *               callbackId a string this script picks for the call
 * app -> page:  __zfCallback('{"callbackId":"1","code":0,"msg":"success","data":{...}}')
 *               code 0 = success: the promise resolves with data;
 *               code -1 = fail (also: no handler for the API): it rejects with the whole answer.
 *               An API that answers nothing (e.g. setTitle) leaves its promise pending.
 *
 * Use:  zf.call('getAppToken').then(function (data) { ... });
 *       zf.call('copyToClipboard', { parm: { content: 'text' } });
 * The app evaluates this file after every page load (a page may load it itself as well);
 * it fires the document event "zfReady" once it is set up.
 */
(function (window) {
  if (window.zf && window.zf.call) {
    return;
  }
  var callbacks = {};
  var seq = 0;

  // the app's answer to one call; only the first answer for a callbackId counts
  window.__zfCallback = function (answer) {
    var result = typeof answer === 'string' ? JSON.parse(answer) : answer;
    var callback = callbacks[result.callbackId];
    if (!callback) {
      return;
    }
    delete callbacks[result.callbackId];
    if (result.code === 0) {
      callback.resolve(result.data || {});
    } else {
      callback.reject(result);
    }
  };

  window.zf = {
    call: function (api, params) {
      return new Promise(function (resolve, reject) {
        if (!window.__zf) {
          reject({ code: -1, msg: 'not in the app' });
          return;
        }
        var callbackId = String(++seq);
        callbacks[callbackId] = { resolve: resolve, reject: reject };
        window.__zf.call(api, JSON.stringify(params || {}), callbackId);
      });
    }
  };

  if (window.document && typeof window.CustomEvent === 'function') {
    window.document.dispatchEvent(new CustomEvent('zfReady'));
  }
})(window);
