// The site environment of the page (site, version, host, scheme, frame index, login mode,
// channel, data), given by the app when the page loads.
window.CorpSite = {/**/};
