package epd.module.Common.view;

/**
 * Web page of a module entry: loads the url handed over by the module grid (request url) or by
 * the "Url" argument.
 */
public class CommonWebFr extends LazyLoadWebFr {
}
