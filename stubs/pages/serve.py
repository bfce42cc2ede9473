# Stand-in for the xxl-job admin and the pools' health pages: serves this folder on 127.0.0.1,
# with html as UTF-8 as the real servers send it. Usage: python3 serve.py [port]
import http.server
import os
import sys


class Handler(http.server.SimpleHTTPRequestHandler):
    extensions_map = {'.html': 'text/html; charset=UTF-8'}


os.chdir(os.path.dirname(os.path.abspath(__file__)))
http.server.test(HandlerClass=Handler, port=int(sys.argv[1]) if len(sys.argv) > 1 else 8000, bind='127.0.0.1')
